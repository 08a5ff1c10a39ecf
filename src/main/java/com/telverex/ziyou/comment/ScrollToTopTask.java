package com.telverex.ziyou.comment;

/**
 * Selects row 0 of the sender's first list view.
 */
class ScrollToTopTask implements Runnable {
    final SendCallback sender;

    ScrollToTopTask(SendCallback sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.sender.switchPtrView.getFirstListView().setSelection(0);
    }
}
