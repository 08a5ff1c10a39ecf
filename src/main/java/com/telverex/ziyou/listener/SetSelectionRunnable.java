/*
 * Second step after a smooth scroll. It jumps straight to the target if the smooth scroll left it
 * off screen, then schedules the restoring of auto-load 1000 ms later.
 */
package com.telverex.ziyou.listener;

import com.telverex.ziyou.application.navigation.TaskExecutor;

class SetSelectionRunnable implements Runnable {
    final ScrollToPositionRunnable parent;

    SetSelectionRunnable(ScrollToPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // A target outside the visible range on either side triggers the jump. A visible target is
        // left where it is.
        if (parent.position > parent.listView.getLastVisiblePosition() || parent.position < parent.listView.getFirstVisiblePosition()) {
            parent.listView.setSelection(parent.position);
        }
        // A null fragment means scrollAndSelect never disabled auto-load, so there is nothing to
        // restore.
        if (parent.fragment != null) {
            TaskExecutor.getInstance().runOnMainThreadDelayed(new AutoLoadRunnable(this), 1000L);
        }
    }
}
