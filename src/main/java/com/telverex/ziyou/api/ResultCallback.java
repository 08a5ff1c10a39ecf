package com.telverex.ziyou.api;

import android.os.Handler;

import java.util.Map;

/**
 * Base callback for the result of an API request.
 */
public class ResultCallback {

    /**
     * TimeoutTask sets timedOut. Once markDone sets done, a pending TimeoutTask does nothing.
     */
    protected boolean timedOut = false;
    boolean done = false;

    public void onStart() {}

    public void onSuccess(Map map) {}

    public void onError(Map map, int errorCode) {}

    /**
     * Schedules a timeout for the current request
     */
    protected final void scheduleTimeout(Handler handler, int timeoutMs, String requestName) {
        // Unless markDone runs before timeoutMs elapses, the request is reported as timed out.
        handler.postDelayed(new TimeoutTask(this, requestName), timeoutMs);
    }

    protected final void markDone() {
        done = true;
    }

}
