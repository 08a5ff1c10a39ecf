/*
 * Background job for a pull-up on a user list. It calls loadData with timeType 2, which adds the
 * fragment's freshTime as the fresh_time parameter.
 */
package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserZiyouPullUpTask implements Runnable {

    final UserZiyouRefreshListener outer;
    final PullToRefreshBase refreshView;

    UserZiyouPullUpTask(UserZiyouRefreshListener outer, PullToRefreshBase refreshView) {
        this.outer = outer;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        outer.loadData(refreshView, 2);
    }

}
