/*
 * Background job for a pull-down on a user list. It calls the listener's loadData with timeType 1,
 * so no fresh_time parameter is sent.
 */
package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserZiyouPullDownTask implements Runnable {

    final UserZiyouRefreshListener outer;
    final PullToRefreshBase refreshView;

    UserZiyouPullDownTask(UserZiyouRefreshListener outer, PullToRefreshBase refreshView) {
        this.outer = outer;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        outer.loadData(refreshView, 1);
    }

}
