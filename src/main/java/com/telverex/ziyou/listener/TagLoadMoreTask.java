/*
 * Background task for a pull-up on a tag share list. It loads tag share page 2 for any pulled
 * list, where TagRefreshTask passes 1 for the main list.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TagLoadMoreTask implements Runnable {
    final TagShareController owner;
    final PullToRefreshBase refreshView;

    TagLoadMoreTask(TagShareController owner, PullToRefreshBase refreshView) {
        this.owner = owner;
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        owner.presenter.loadShareTagPage(refreshView, 2);
    }
}
