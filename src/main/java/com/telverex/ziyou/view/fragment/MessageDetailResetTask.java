/*
 * Resets the reply container's height to MATCH_PARENT. setLayoutParams is called with the same
 * object because changing the height field alone does not request a new layout.
 */
package com.telverex.ziyou.view.fragment;

import android.view.ViewGroup;

class MessageDetailResetTask implements Runnable {

    final MessageDetailTouchListener outer;

    MessageDetailResetTask(MessageDetailTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.binding.replyContainer.getLayoutParams().height
                = ViewGroup.LayoutParams.MATCH_PARENT;
        outer.fragment.binding.replyContainer.setLayoutParams(
                outer.fragment.binding.replyContainer.getLayoutParams());
    }

}
