/*
 * Gives the tag page's add-message button pressed feedback: its drawable is tinted light gray on
 * down and move events and the tint is cleared on any other action.
 */
package com.telverex.ziyou.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class TagImageTouchListener implements View.OnTouchListener {
    final TagFragment fragment;

    TagImageTouchListener(TagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            fragment.addMessageButton.getDrawable().setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            fragment.addMessageButton.getDrawable().clearColorFilter();
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
