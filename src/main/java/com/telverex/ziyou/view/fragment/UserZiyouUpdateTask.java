package com.telverex.ziyou.view.fragment;

import com.telverex.ziyou.tools.ViewUtils;

class UserZiyouUpdateTask implements Runnable {

    final UserZiyouFragment.ListCallback fragment;
    final boolean refresh;
    final int position;
    final int offset;

    UserZiyouUpdateTask(
            UserZiyouFragment.ListCallback fragment,
            boolean refresh,
            int position,
            int offset) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        // The page is redrawn before scrolling so the position exists; both lists finish
        // refreshing whether or not refresh is set.
        fragment.outer.refreshPage();
        if (refresh) {
            ViewUtils.scrollToTopOffset(fragment.outer.getListView(), position);
        }
        fragment.outer.pageSwitcher.getConfig().listOne.onRefreshComplete();
        fragment.outer.pageSwitcher.getConfig().listTwo.onRefreshComplete();
        ViewUtils.setRefreshMode(offset, fragment.outer.pageSwitcher.getConfig().listOne);
    }

}
