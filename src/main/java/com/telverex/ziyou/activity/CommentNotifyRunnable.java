/*
 * Passes a push intent to MainActivity.commentNotify and then rewrites that intent's action to
 * PushCenter.HANDLED_NOTIFY_ACTION.
 */
package com.telverex.ziyou.activity;

import android.content.Intent;

import com.telverex.ziyou.push.PushCenter;

class CommentNotifyRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;

    CommentNotifyRunnable(MainActivity mainActivity, Intent intent) {
        this.activity = mainActivity;

        this.intent = intent;
    }

    @Override
    public void run() {
        activity.commentNotify(intent);
        // Set only after commentNotify returns, so that call still reads the original action.
        intent.setAction(PushCenter.HANDLED_NOTIFY_ACTION);
    }
}
