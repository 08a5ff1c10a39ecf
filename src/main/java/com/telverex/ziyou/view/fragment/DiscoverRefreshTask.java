/*
 * Runs on the main thread after a discover load, rebuilding the fragment's views and, only for a
 * refresh, setting the badge to the new-tag count.
 */
package com.telverex.ziyou.view.fragment;

class DiscoverRefreshTask implements Runnable {
    final DiscoverLoadCallback owner;
    final int size;

    DiscoverRefreshTask(DiscoverLoadCallback owner, int size) {
        this.owner = owner;
        this.size = size;
    }

    @Override
    public void run() {
        owner.fragment.rebuildViews(owner.refresh);

        if (owner.refresh) {
            owner.fragment.setCountBadge(size);
        }
    }
}
