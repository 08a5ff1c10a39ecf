/*
 * Runs after the delay set by ResultCallback.scheduleTimeout and, unless the callback was marked
 * done, reports a timeout to it.
 */
package com.telverex.ziyou.api;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;

class TimeoutTask implements Runnable {
    final ResultCallback callback;
    final String requestName;

    TimeoutTask(ResultCallback callback, String requestName) {
        this.callback = callback;
        this.requestName = requestName;
    }

    @Override
    public void run() {
        // A callback that called markDone first gets nothing; otherwise onError receives a null
        // map, so handlers must allow map == null.
        if(!callback.done) {
            callback.timedOut = true;
            ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
            callback.onError(null, -2);
            callback.onStart();
            DebugLog.debug(requestName, "fail timeout");
        }
    }
}
