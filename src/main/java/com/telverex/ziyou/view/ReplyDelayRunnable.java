/*
 * The delayed step of the reply menu item. On the main thread it asks the owning CommentItemView,
 * three links up, to show the reply input.
 */
package com.telverex.ziyou.view;

class ReplyDelayRunnable implements Runnable {

    final CommentReplyClickListener parent;

    ReplyDelayRunnable(CommentReplyClickListener commentReplyClickListener) {
        parent = commentReplyClickListener;
    }

    @Override
    public void run() {
        parent.parent.parent.showReply();
    }
}
