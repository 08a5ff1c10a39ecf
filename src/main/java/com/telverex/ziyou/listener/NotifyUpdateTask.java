package com.telverex.ziyou.listener;

import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

/**
 * Main-thread update. It notifies the notice adapter and scrolls the first list to index only on a
 * fresh load. The badge is always set from position, even when refreshing is false.
 */
class NotifyUpdateTask implements Runnable {
    final NotifyTabController owner;
    final boolean refreshing;
    final boolean isFresh;
    final TabNotifyFragment fragment;
    final int index;
    final int position;

    NotifyUpdateTask(NotifyTabController owner, boolean refreshing, boolean isFresh, TabNotifyFragment fragment, int index, int position) {
        this.owner = owner;
        this.refreshing = refreshing;
        this.isFresh = isFresh;
        this.fragment = fragment;
        this.index = index;
        this.position = position;
    }

    @Override
    public void run() {
        if (refreshing) {
            owner.presenter.getNoticeAdapter().notifyDataSetChanged();
            if (isFresh) {
                ViewUtils.scrollToTopOffset(fragment.getRefreshLayout().getFirstListView(), index);
            }
        }
        fragment.setBadge(position);
    }
}
