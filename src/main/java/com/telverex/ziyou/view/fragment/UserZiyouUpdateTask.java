/*
 * Applies a user list load to the UI. It refreshes the outer fragment's page, scrolls the list to
 * position when refresh is set, ends refreshing on both lists, and sets listOne's refresh mode.
 */
package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.tools.ViewUtils;

class UserZiyouUpdateTask implements Runnable {

    final UserZiyouFragment.ListCallback callback;
    final boolean refresh;
    final int position;
    final int refreshMode;

    UserZiyouUpdateTask(
            UserZiyouFragment.ListCallback callback,
            boolean refresh,
            int position,
            int refreshMode) {
        this.callback = callback;
        this.refresh = refresh;
        this.position = position;
        this.refreshMode = refreshMode;
    }

    @Override
    public void run() {
        // refreshPage runs whether or not refresh is set; the flag gates only the scroll.
        callback.outer.refreshPage();
        if (refresh) {
            ViewUtils.scrollToTopOffset(callback.outer.getListView(), position);
        }
        callback.outer.pageSwitcher.getConfig().listOne.onRefreshComplete();
        callback.outer.pageSwitcher.getConfig().listTwo.onRefreshComplete();
        ViewUtils.setRefreshMode(refreshMode, callback.outer.pageSwitcher.getConfig().listOne);
    }

}
