/*
 * Background task for a pull-up in the notice tab. It asks the presenter to load notices with 2,
 * where NotifyRefreshTask passes 1.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotifyLoadMoreTask implements Runnable {
    final NotifyTabController owner;
    final PullToRefreshBase refreshView;

    NotifyLoadMoreTask(NotifyTabController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        owner.presenter.loadNotices(refreshView, 2);
    }
}
