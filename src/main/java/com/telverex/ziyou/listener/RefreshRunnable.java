package com.telverex.ziyou.listener;

import com.telverex.ziyou.R;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ViewUtils;

/**
 * Main-thread step after the first list loads. When refresh is true, views are rebuilt and the
 * list reloaded before it is marked loaded. The footer holding the share buttons is always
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
            host.fragment.refreshViews();
            host.fragment.getPresenter().reloadFirstList();
        }
        host.fragment.getPresenter().onFirstListLoaded();
        ViewUtils.updateFooterView(host.fragment.getPresenter().getBinding().firstList, host.shareButtons,
                ResourceUtils.getDimensionPixelSize(R.dimen.message_item_minheight));
    }
}
