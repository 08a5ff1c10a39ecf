package com.telverex.ziyou.listener;

import com.telverex.ziyou.R;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

/**
 * First-list (topicItems, filled by PullRefreshCallback) counterpart of RefreshRunnable.
 * Constructor arguments map in order: need to refresh,
 * type to action, tag to item, scroll to scrollToEnd, end to contentHeight, score to
 * scrollPosition.
 */
class LoadMoreRunnable implements Runnable {
    final TagShareController host;
    final boolean refresh;
    final int action;
    final Tag item;
    final boolean scrollToEnd;
    final int contentHeight;
    final int scrollPosition;

    LoadMoreRunnable(TagShareController owner, boolean need, int type,
                     Tag tag, boolean scroll, int end, int score) {
        host = owner;
        refresh = need;
        action = type;
        item = tag;
        scrollToEnd = scroll;
        contentHeight = end;
        scrollPosition = score;
    }

    @Override
    public void run() {
        if (refresh) {
            host.fragment.getPageSwitcher().notifyFirstAdapter();
            // The tag selection is applied only for action 1. It comes after the reload and before
            // updateAddButtonVisibility, so the redraw includes it.
            if (action == 1) {
                host.applyTagSelection(item);
            }
            host.fragment.updateAddButtonVisibility();
            if (scrollToEnd) {
                ViewUtils.scrollToTopOffset(host.fragment.getListView(), contentHeight);
            }
        }
        host.fragment.getPageSwitcher().showDefaultEmptyList1();
        // Refresh mode and footer are updated even when refresh is false.
        ViewUtils.setRefreshMode(scrollPosition,
                host.fragment.getPageSwitcher().getConfig().listOne);
        ViewUtils.updateFooterView(host.fragment.getPageSwitcher().getConfig().listOne, host.footerHolder,
                ResourceUtils.getDimensionPixelSize(R.dimen.message_item_minheight));
    }
}
