package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Background pull-down handler for the tag page.
 */
class TagRefreshTask implements Runnable {
    final TagShareController owner;
    final PullToRefreshBase refreshView;

    TagRefreshTask(TagShareController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        // Reference comparison against the page switcher's main listOne: that one reloads
        // tag page 1, and any other list reloads through loadShareTag.
        if (refreshView == owner.fragment.getPageSwitcher().getConfig().listOne) {
            owner.presenter.loadShareTagPage(refreshView, 1);
        } else {
            owner.presenter.loadShareTag(refreshView);
        }
    }
}
