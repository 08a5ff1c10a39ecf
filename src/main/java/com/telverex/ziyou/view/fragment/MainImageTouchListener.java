/*
 * Gives an image press feedback. While a finger is down or moving, its drawable is multiplied by
 * light gray; any other action, such as up or cancel, clears the filter.
 */
package com.telverex.ziyou.view.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class MainImageTouchListener implements View.OnTouchListener {

    final MainFragment fragment;
    final ImageView imageView;

    MainImageTouchListener(MainFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            imageView.getDrawable().setColorFilter(
                    Color.LTGRAY,
                    PorterDuff.Mode.MULTIPLY);
        } else {
            imageView.getDrawable().clearColorFilter();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
