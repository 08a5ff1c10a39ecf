/*
 * Hands a push intent to MainActivity.barNotify and afterwards rewrites that intent's action to
 * PushCenter.HANDLED_NOTIFY_ACTION.
 */
package com.telverex.ziyou.activity;

import android.content.Intent;

import com.telverex.ziyou.push.PushCenter;

class BarNotifyRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;

    BarNotifyRunnable(final MainActivity mainActivity, final Intent intent) {
        this.activity = mainActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.barNotify(intent);
        // Set only after barNotify returns, so barNotify still reads the intent's original action.
        intent.setAction(PushCenter.HANDLED_NOTIFY_ACTION);
    }
}
