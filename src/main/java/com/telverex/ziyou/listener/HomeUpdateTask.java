/*
 * Runs on the main thread after HomeTabController.refreshTeleport to update the first home list
 * and the presenter's circle state, and may schedule the hint.
 */
package com.telverex.ziyou.listener;

import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

/**
 * Main-thread update for the first list. Mode 1 applies a teleport target, and any other mode may
 * restore the scroll position.
 */
class HomeUpdateTask implements Runnable {
    final HomeTabController owner;
    final boolean refreshing;
    final TabHomeFragment fragment;
    final int mode;
    final Tag target;
    final int fromIndex;
    final boolean keepScroll;
    final int refreshMode;

    HomeUpdateTask(HomeTabController owner, boolean refreshing, TabHomeFragment fragment, int mode, Tag target, int fromIndex, boolean keepScroll, int refreshMode) {
        this.owner = owner;
        this.refreshing = refreshing;
        this.fragment = fragment;
        this.mode = mode;
        this.target = target;
        this.fromIndex = fromIndex;
        this.keepScroll = keepScroll;
        this.refreshMode = refreshMode;
    }

    @Override
    public void run() {
        if (refreshing) {
            // Read before the adapter is notified, because the visible position can change once
            // the data does.
            int lastVisible = fragment.getListView().getLastVisiblePosition();
            fragment.getRefreshLayout().notifyFirstAdapter();
            // Mode 1 takes the teleport path and never restores scroll, even when keepScroll is
            // set.
            if (mode == 1) {
                owner.applyTeleport(target, fragment);
            } else if (keepScroll) {
                ViewUtils.scrollToTopOffset(fragment.getListView(), lastVisible);
            }
            fragment.updateCount();
        }
        // Runs whether or not refreshing is set, together with the refresh mode update on listOne.
        fragment.getRefreshLayout().showDefaultEmptyViewOne();
        ViewUtils.setRefreshMode(refreshMode, fragment.getRefreshLayout().getConfig().listOne);
        // The hint is scheduled 400 ms later only when messages exist and the guide flag is still
        // set. HomeHintTask then clears the flag.
        if (!owner.presenter.getMessages().isEmpty() && SettingsStore.getInstance().isShowHomeGuide()) {
            TaskExecutor.getInstance().runOnMainThreadDelayed(new HomeHintTask(this), 400L);
        }
    }
}
