/*
 * Main-thread update for the home fragment's second list, posted by HomeTabController.refreshHome
 * with a fragment that method has already checked for null.
 */
package com.telverex.ziyou.listener;

import com.telverex.ziyou.view.fragment.TabHomeFragment;

class HomeDisplayTask implements Runnable {
    final HomeTabController owner;
    final boolean refreshing;
    final TabHomeFragment fragment;

    HomeDisplayTask(HomeTabController owner, boolean refreshing, TabHomeFragment fragment) {
        this.owner = owner;
        this.refreshing = refreshing;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The second adapter is notified only on a refresh, but the default empty view is shown on
        // every run.
        if (refreshing)
            fragment.getRefreshLayout().notifySecondAdapter();
        fragment.getRefreshLayout().showDefaultEmptyViewTwo();
    }
}
