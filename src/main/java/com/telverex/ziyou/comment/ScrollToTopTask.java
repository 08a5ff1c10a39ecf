/*
 * After a post is sent, selects row 0 of the sender's first list view.
 */
package com.telverex.ziyou.comment;

class ScrollToTopTask implements Runnable {
    final SendCallback callback;

    ScrollToTopTask(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.sender.switchPtrView.getFirstListView().setSelection(0);
    }
}
