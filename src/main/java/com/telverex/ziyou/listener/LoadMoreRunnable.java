package com.telverex.ziyou.listener;

import com.telverex.ziyou.R;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

/**
 * First-list (topicItems, filled by PullRefreshCallback) counterpart of RefreshRunnable.
 * Constructor arguments map in order: need to refresh,
 * tag to item; the others have their field's name.
 */
class LoadMoreRunnable implements Runnable {
    final TagShareController host;
    final boolean refresh;
    final int timeType;
    final Tag item;
    final boolean keepScroll;
    final int lastVisible;
    final int refreshMode;

    LoadMoreRunnable(TagShareController owner, boolean need, int timeType,
                     Tag tag, boolean keepScroll, int lastVisible, int refreshMode) {
        host = owner;
        refresh = need;
        this.timeType = timeType;
        item = tag;
        this.keepScroll = keepScroll;
        this.lastVisible = lastVisible;
        this.refreshMode = refreshMode;
    }

    @Override
    public void run() {
        if (refresh) {
            host.fragment.getPageSwitcher().notifyFirstAdapter();
            // The tag selection is applied only for timeType 1. It comes after the reload and before
            // updateAddButtonVisibility, so the redraw includes it.
            if (timeType == 1) {
                host.applyTagSelection(item);
            }
            host.fragment.updateAddButtonVisibility();
            if (keepScroll) {
                ViewUtils.scrollToTopOffset(host.fragment.getListView(), lastVisible);
            }
        }
        host.fragment.getPageSwitcher().showDefaultEmptyViewOne();
        // Refresh mode and footer are updated even when refresh is false.
        ViewUtils.setRefreshMode(refreshMode,
                host.fragment.getPageSwitcher().getConfig().listOne);
        ViewUtils.updateFooterView(host.fragment.getPageSwitcher().getConfig().listOne, host.footerHolder,
                ResourceUtils.getDimensionPixelSize(R.dimen.message_item_minheight));
    }
}
