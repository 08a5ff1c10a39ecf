package com.telverex.ziyou.view.fragment;

import android.widget.ListView;

class MessageDetailListRefresher implements Runnable {

    final MessageDetailFocusListener parent;

    MessageDetailListRefresher(MessageDetailFocusListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Passes the item count as the target index, one past the last item.
        parent.fragment.presenter.scrollToItem((ListView) parent.fragment.binding.listHolder.refreshListView.getRefreshableView(), parent.fragment.dataModel.getItems().size());
    }
}
