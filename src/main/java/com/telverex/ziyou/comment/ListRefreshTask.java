package com.telverex.ziyou.comment;

/**
 * Calls onRefreshComplete() on the refresh view when a load starts.
 */
class ListRefreshTask implements Runnable {
    final PullRefreshCallback owner;

    ListRefreshTask(PullRefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshView.onRefreshComplete();
    }
}
