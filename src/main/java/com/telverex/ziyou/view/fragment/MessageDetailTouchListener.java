/*
 * When a finger lifts, it resets the emoji button icon and schedules MessageDetailResetTask 200 ms
 * later on the main thread to restore the reply container's full height.
 */
package com.telverex.ziyou.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.telverex.ziyou.R;
import com.telverex.ziyou.application.navigation.TaskExecutor;

class MessageDetailTouchListener implements View.OnTouchListener {

    final MessageDetailFragment fragment;

    MessageDetailTouchListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.binding.emojiButton.setImageResource(R.drawable.emoji_detail);
            TaskExecutor.getInstance().runOnMainThreadDelayed(
                    new MessageDetailResetTask(this),
                    200);
        }
        // Returns false so the touched view still handles the event itself.
        return false;
    }

}
