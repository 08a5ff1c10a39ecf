package com.telverex.ziyou.comment;

/**
 * Calls onRefreshComplete() on the refresh view when a load starts.
 */
class ListRefreshTask implements Runnable {
    final PullRefreshCallback list;

    ListRefreshTask(PullRefreshCallback pullToRefreshCallback) {
        this.list = pullToRefreshCallback;
    }

    @Override
    public void run() {
        list.refreshView.onRefreshComplete();
    }
}
