package com.telverex.ziyou.push;

import android.view.View;

import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;

/**
 * Runs on the main thread after a system or bar notice is added to the unread list.
 */
class PageRefreshTask implements Runnable {
    final PushProcessor owner;
    final NoticeManager page;

    PageRefreshTask(PushProcessor owner, NoticeManager page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void run() {
        // With no notify fragment there is no adapter view to refresh, so only the stored unread
        // count is raised.
        if (NotifyTabNavigator.getInstance().getNotifyFragment() != null) {
            page.getUnreadAdapter().notifyDataSetChanged();
            // The badge and count are only updated when the first page is showing.
            if (NotifyTabNavigator.getInstance().getNotifyFragment().getTabHolder().getPtrConfig().viewPager.getCurrentItem() == 0) {
                NotifyTabNavigator.getInstance().getNotifyFragment().getNotifyBadge().setVisibility(View.VISIBLE);
                //系统通知时数加1
                int num = SettingsStore.getInstance().getSysNotifyUnReadCount() + 1;
                SettingsStore.getInstance().setSysNotifyUnReadCount(num);
            }
        } else {
            int num = SettingsStore.getInstance().getSysNotifyUnReadCount() + 1;
            SettingsStore.getInstance().setSysNotifyUnReadCount(num);
        }
    }
}
