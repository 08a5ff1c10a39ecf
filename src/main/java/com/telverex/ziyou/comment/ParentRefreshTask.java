package com.telverex.ziyou.comment;

/**
 * Re-initialises the manager of the given callback when posted.
 */
class ParentRefreshTask implements Runnable {
    final ShareTagLoadCallback parent;

    ParentRefreshTask(ShareTagLoadCallback shareTagLoadCallback) {
        this.parent = shareTagLoadCallback;
    }

    @Override
    public void run() {
        parent.manager.init();
    }
}
