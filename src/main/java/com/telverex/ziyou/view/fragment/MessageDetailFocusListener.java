/*
 * When the watched view gains focus while the emoji panel is not shown, this schedules a
 * MessageDetailListRefresher on the main thread after a delay of 300, which scrolls the comment
 * list.
 */
package com.telverex.ziyou.view.fragment;

import android.view.View;

import com.telverex.ziyou.application.navigation.TaskExecutor;

class MessageDetailFocusListener implements View.OnFocusChangeListener {

    final MessageDetailFragment fragment;

    MessageDetailFocusListener(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Nothing is scheduled when focus is lost or while the emoji panel is visible.
        if (hasFocus && !fragment.binding.emojiPan.isShown()) {
            TaskExecutor.getInstance().runOnMainThreadDelayed(
                    new MessageDetailListRefresher(this),
                    300
            );
        }
    }
}
