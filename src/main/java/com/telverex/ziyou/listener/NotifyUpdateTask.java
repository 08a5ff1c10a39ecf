package com.telverex.ziyou.listener;

import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.fragment.TabNotifyFragment;

/**
 * Main-thread update. It notifies the notice adapter and scrolls the first list to lastVisible only
 * when keepScroll is set. The refresh mode is always set, even when refreshing is false.
 */
class NotifyUpdateTask implements Runnable {
    final NotifyTabController owner;
    final boolean refreshing;
    final boolean keepScroll;
    final TabNotifyFragment fragment;
    final int lastVisible;
    final int refreshMode;

    NotifyUpdateTask(NotifyTabController owner, boolean refreshing, boolean keepScroll, TabNotifyFragment fragment, int lastVisible, int refreshMode) {
        this.owner = owner;
        this.refreshing = refreshing;
        this.keepScroll = keepScroll;
        this.fragment = fragment;
        this.lastVisible = lastVisible;
        this.refreshMode = refreshMode;
    }

    @Override
    public void run() {
        if (refreshing) {
            owner.presenter.getNoticeAdapter().notifyDataSetChanged();
            if (keepScroll) {
                ViewUtils.scrollToTopOffset(fragment.getRefreshLayout().getFirstListView(), lastVisible);
            }
        }
        fragment.updateRefreshMode(refreshMode);
    }
}
