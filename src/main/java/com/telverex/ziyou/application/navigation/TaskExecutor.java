/*
 * Gives callers one shared fixed pool of three background threads and a Handler on the main looper
 * for posting work to the UI thread.
 */
package com.telverex.ziyou.application.navigation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance;

    private ExecutorService executor;
    private Handler mainHandler;

    public static TaskExecutor getInstance() {

        if (instance == null) instance = new TaskExecutor();
        return instance;
    }

    private TaskExecutor() {

        // At most three tasks run at once; more wait in the pool's queue.
        executor = Executors.newFixedThreadPool(3);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void runInBackground(Runnable runnable) {

        // The Future from submit is dropped, so an exception from the runnable stays inside it.
        executor.submit(runnable);
    }

    public void runOnMainThread(Runnable runnable) {

        // Always posts, even from the main thread, so it runs after the current message.
        mainHandler.post(runnable);
    }

    /**
     * On the main thread (where the loaders change the lists) it runs at once, with the change;
     * from any other thread it is posted.
     */
    public void runOnMain(Runnable runnable) {

        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {

        mainHandler.postDelayed(runnable, delayMillis);
    }

    public Handler getMainHandler() {

        return mainHandler;
    }
}
