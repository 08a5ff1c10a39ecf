/*
 * Applies a finished comment load on the main thread. The pull-to-refresh state is always ended.
 * Only when refreshing is set does it update the header, adapter, item views, map, scroll and pull
 * mode, in that order.
 */
package com.telverex.ziyou.listener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.tools.ViewUtils;
import com.telverex.ziyou.view.fragment.MessageDetailFragment;

/**
 * Main-thread completion of a comment load. Arguments come from onDataLoaded in order.
 */
class RefreshCompleteRunnable implements Runnable {
    final MessageDetailPresenter presenter;
    final MessageDetailFragment fragment;
    final boolean refreshing;
    final boolean reloadData;
    final boolean locationChanged;
    final int scrollPosition;
    final boolean disableLoadMore;
    final boolean restorePosition;
    final int action;

    /**
     * The type argument comes fourth, before reload, matching the order in which onDataLoaded
     * passes operation.
     */
    RefreshCompleteRunnable(MessageDetailPresenter owner, MessageDetailFragment msgFragment, boolean refresh, int type, boolean reload, boolean locationChanged, int index, boolean disable, boolean restore) {
        presenter = owner;
        fragment = msgFragment;
        refreshing = refresh;
        action = type;
        reloadData = reload;
        this.locationChanged = locationChanged;
        scrollPosition = index;
        disableLoadMore = disable;
        restorePosition = restore;
    }

    @Override
    public void run() {
        fragment.getBinding().ptrListviewLayout.listView.onRefreshComplete();
        if (refreshing) {
            // Captured before the adapter is notified, so restorePosition returns to the last
            // visible row from before new rows shift the list.
            int lastVisible = fragment.getBinding().ptrListviewLayout.listView.getRefreshableView().getLastVisiblePosition();
            // Action 1 shows the load-more header and action 2 removes it. Any other value leaves
            // the header as it is.
            if (action == 1) {
                fragment.showLoadMoreHeader();
            } else if (action == 2) {
                fragment.removeLoadMoreHeader();
            }
            presenter.notifyDataChanged();
            if (reloadData) {
                // Item views and the image are rebuilt only for a reload, because a plain page
                // load only adds comments.
                fragment.refreshItemViews();
                fragment.loadImage();
            }
            if (locationChanged) {
                fragment.loadMapIfNeeded();
            }
            // A negative scrollPosition means no scroll. The header count is added because list
            // positions include headers, so index 3 with one header becomes 4. Smooth mode then
            // adds one more in ScrollToPositionRunnable.
            if (scrollPosition >= 0) {
                presenter.scrollAndSelect(fragment
                                .getBinding().ptrListviewLayout.listView.getRefreshableView(),
                        scrollPosition +
                        fragment.getBinding().ptrListviewLayout.listView.getRefreshableView().getHeaderViewsCount(), true);
            }
            if (disableLoadMore) {
                // Disables pulling entirely, so onPullUpToRefresh stops firing for this list.
                fragment.getBinding().ptrListviewLayout.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            if (restorePosition) {
                ViewUtils.scrollToTopOffset(fragment
                        .getBinding().ptrListviewLayout.listView.getRefreshableView(), lastVisible);
            }
        }
    }
}
