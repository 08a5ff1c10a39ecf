/*
 * Returns true for every touch, so the view's own touch handling never runs.
 */
package com.telverex.ziyou.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class SendMessageTouchBlocker implements View.OnTouchListener {

    final SendMessageFragment fragment;

    SendMessageTouchBlocker(SendMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
