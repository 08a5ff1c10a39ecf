// Stand-in for Umeng update 2.x UmengUpdateAgent (not the real library). There is no newer version
// to offer: every check answers UpdateStatus.No to the listener, on the main thread, and so shows
// no update dialog.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The stand-in downloads nothing, so the kind of network does not matter. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onUpdateReturned(UpdateStatus.No, new UpdateResponse());
            }
        });
    }

    /** A check the user asked for; it is answered like update(). */
    public static void forceUpdate(Context context) {
        update(context);
    }
}
