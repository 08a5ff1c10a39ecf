/*
 * Press feedback for the share button of MessageDetailFragment. It changes only the button
 * drawable's colour filter and leaves the event to the view.
 */
package com.telverex.ziyou.view.fragment;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class MessageDetailShareTouchListener implements View.OnTouchListener {

    final MessageDetailFragment fragment;

    MessageDetailShareTouchListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Darkens the image while the finger is down or moving. Any other action, including
        // cancel, removes the tint.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            // MULTIPLY by 0xCC (204 of 255) scales each colour channel to about 80 percent, so the
            // icon darkens and keeps its shape and transparency.
            fragment.itemBinding.shareButton.getDrawable().setColorFilter(
                    0xFFCCCCCC,
                    PorterDuff.Mode.MULTIPLY
            );
        } else {
            // getAction includes the pointer index, so a second finger going down also lands here
            // and clears the tint.
            fragment.itemBinding.shareButton.getDrawable().clearColorFilter();
        }
        // Returns false so the view's own click handling still receives the event.
        return false;
    }
}
