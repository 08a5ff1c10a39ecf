/*
 * Background task for a pull-down in the notice tab. It reloads notices with 1 for every pulled
 * list alike, unlike the home tab's refresh.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NotifyRefreshTask implements Runnable {
    final NotifyTabController owner;
    final PullToRefreshBase refreshView;

    NotifyRefreshTask(NotifyTabController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        owner.presenter.loadNotices(refreshView, 1);
    }
}
