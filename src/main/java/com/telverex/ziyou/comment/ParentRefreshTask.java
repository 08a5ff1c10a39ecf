package com.telverex.ziyou.comment;

/**
 * Ends the pull of the given callback's refresh view when posted, as its sibling callbacks do.
 */
class ParentRefreshTask implements Runnable {
    final ShareTagLoadCallback parent;

    ParentRefreshTask(ShareTagLoadCallback shareTagLoadCallback) {
        this.parent = shareTagLoadCallback;
    }

    @Override
    public void run() {
        parent.refreshView.onRefreshComplete();
    }
}
