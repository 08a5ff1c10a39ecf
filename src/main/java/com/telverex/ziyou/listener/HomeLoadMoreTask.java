/*
 * Background task for a pull-up on any home list. It asks the presenter for topic page 2, where
 * HomeRefreshTask passes 1 for the main list.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeLoadMoreTask implements Runnable {
    final HomeTabController owner;
    final PullToRefreshBase refreshView;

    HomeLoadMoreTask(HomeTabController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        owner.presenter.loadTopicPage(refreshView, 2);
    }
}
