package com.telverex.ziyou.listener;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

/**
 * Main-thread step after the second list (shareItems, filled by ShareTagLoadCallback) loads.
 * When refresh is true, views are rebuilt and the
 * list reloaded before it is marked loaded. The blank footer below the list is always
 * updated, using message_item_minheight in pixels.
 */
class RefreshRunnable implements Runnable {
    final TagShareController host;
    final boolean refresh;

    RefreshRunnable(TagShareController owner, boolean need) {
        host = owner;
        refresh = need;
    }

    @Override
    public void run() {
        if (refresh) {
            host.fragment.updateAddButtonVisibility();
            host.fragment.getPageSwitcher().notifySecondAdapter();
        }
        host.fragment.getPageSwitcher().showDefaultEmptyViewTwo();
        ViewUtils.updateFooterView(host.fragment.getPageSwitcher().getConfig().listTwo, host.footerHolder,
                ResourceUtils.getDimensionPixelSize(R.dimen.message_item_minheight));
    }
}
