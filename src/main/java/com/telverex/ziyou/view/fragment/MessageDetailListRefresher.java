/*
 * Scrolls the fragment's list to a position equal to the comment count. It reaches the fragment
 * through the focus listener that scheduled it.
 */
package com.telverex.ziyou.view.fragment;

class MessageDetailListRefresher implements Runnable {

    final MessageDetailFocusListener parent;

    MessageDetailListRefresher(MessageDetailFocusListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The target is comments.size(), one past the last comment index. For example, with 5
        // comments it targets position 5.
        parent.fragment.presenter.scrollToPosition(parent.fragment.binding.ptrListviewLayout.listView.getRefreshableView(), parent.fragment.dataModel.getComments().size());
    }
}
