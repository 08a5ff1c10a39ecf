/*
 * Runnable that publishes one new comment notice on the main thread. It puts the comment at the
 * head of NoticeManager's list, refreshes that list's adapter, stores the comment through
 * CommentNotifyDao and raises the unread badge. PushProcessor builds it and hands it to
 * TaskExecutor.runOnMainThread.
 */
package com.telverex.ziyou.push;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.comment.NoticeManager;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.database.CommentNotifyDao;

class CommentInsertTask implements Runnable {
    final PushProcessor owner;
    final NoticeManager noticeManager;
    final CommentNotice comment;

    CommentInsertTask(PushProcessor owner, NoticeManager noticeManager, CommentNotice comment) {
        this.owner = owner;
        this.noticeManager = noticeManager;
        this.comment = comment;
    }

    @Override
    public void run() {
        noticeManager.getNotices().add(0, comment);
        noticeManager.getNoticeAdapter().notifyDataSetChanged();
        CommentNotifyDao.getInstance().insertComment(comment);
        //更新通知数
        if (MainNavigator.getInstance().getRadioGroup() != null &&
                !MainNavigator.getInstance().getRadioGroup().getButton(2).isChecked()) {
            // The badge is set to the stored count plus one, so a stored count of 4 shows 5. The
            // step is skipped while there is no radio group or while button 2 is checked.
            int size = SettingsStore.getInstance().getNotifyCount();
            MainNavigator.getInstance().setUnreadCount(size + 1);
        }
    }
}
