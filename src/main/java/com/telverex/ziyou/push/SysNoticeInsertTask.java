/*
 * Applies one pushed system notice to the notice screen. The notice goes into the unread list
 * first, then the adapter is refreshed and the unread count in SettingsStore is raised. It must
 * run on the main thread because it touches the adapter and the views of the notify fragment.
 */
package com.telverex.ziyou.push;

import android.view.View;

import com.telverex.ziyou.application.navigation.NotifyTabNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.SysNotice;

/**
 * Runs on the main thread: adds a system or bar notice to the head of the unread list, then
 * refreshes the list and counts it.
 */
class SysNoticeInsertTask implements Runnable {
    final PushProcessor owner;
    final NoticeManager noticeManager;
    final SysNotice notice;

    SysNoticeInsertTask(PushProcessor owner, NoticeManager noticeManager, SysNotice notice) {
        this.owner = owner;
        this.noticeManager = noticeManager;
        this.notice = notice;
    }

    @Override
    public void run() {
        //插入未读
        noticeManager.getUnreadItems().add(0, notice);
        // With no notify fragment there is no adapter view to refresh, so only the stored unread
        // count is raised.
        if (NotifyTabNavigator.getInstance().getNotifyFragment() != null) {
            // The list object was changed in place above, so the adapter only needs to be told to
            // redraw.
            noticeManager.getUnreadAdapter().notifyDataSetChanged();
            // The badge and count are only updated when the first noticeManager is showing.
            if (NotifyTabNavigator.getInstance().getNotifyFragment().getRefreshLayout().getConfig().viewPager.getCurrentItem() == 0) {
                NotifyTabNavigator.getInstance().getNotifyFragment().getRedPointView().setVisibility(View.VISIBLE);
                //系统通知时数加1
                int num = SettingsStore.getInstance().getSysNotifyUnReadCount() + 1;
                SettingsStore.getInstance().setSysNotifyUnReadCount(num);
            }
        } else {
            // Reads the stored count and writes it back one higher, so a stored 2 becomes 3. Tasks
            // run one at a time on the main thread, so two inserts do not interleave here.
            int num = SettingsStore.getInstance().getSysNotifyUnReadCount() + 1;
            SettingsStore.getInstance().setSysNotifyUnReadCount(num);
        }
    }
}
