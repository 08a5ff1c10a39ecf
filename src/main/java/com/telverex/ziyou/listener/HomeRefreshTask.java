/*
 * Background task run on a pull-down in the home tab. It looks up the home fragment and picks
 * which presenter load to start, based on which list was pulled.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

class HomeRefreshTask implements Runnable {
    final HomeTabController owner;
    final PullToRefreshBase refreshView;

    HomeRefreshTask(HomeTabController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        final TabHomeFragment fragment = owner.getTabFragment();
        // The fragment is looked up when the task runs, not when it is queued, and a missing
        // fragment skips the load entirely.
        if (fragment == null) return;
        // Reference comparison: the switcher's main listOne reloads topic page 1, and any
        // other list reloads its posts.
        if (refreshView == fragment.getRefreshLayout().getConfig().listOne) {
            owner.presenter.loadTopicPage(refreshView, 1);
        } else {
            owner.presenter.loadTopicPosts(refreshView);
        }
    }
}
