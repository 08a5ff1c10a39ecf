/*
 * Handles the server response when comment notices are loaded into NoticeManager. When the request
 * starts, it ends the pull-to-refresh animation and initializes push once per manager. On the
 * first success it also sets the refresh mode, then either marks the synced notices as read or
 * updates the unread badge. Every success puts the new notices at the front of the list and stores
 * them.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.igexin.sdk.PushManager;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.AppEngine;
import com.telverex.ziyou.application.navigation.SettingsStore;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.database.CommentNotifyDao;

import java.util.List;
import java.util.Map;

class NoticeLoadCallback extends ResultCallback {
	final NoticeManager owner;
	final PullToRefreshBase<ListView> refreshView;
	NoticeLoadCallback(NoticeManager owner, PullToRefreshBase<ListView> refreshView) {
		this.owner = owner;
		this.refreshView = refreshView;
	}
	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(new NoticeLoadRefreshRunnable(this));
		if (!owner.pushInitialized) {
			PushManager.getInstance().initialize(AppEngine.getAppContext());
			owner.pushInitialized = true;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map object) {
		List<CommentNotice> commentList = (List<CommentNotice>) object.get(1);
		// Because of the -111 sentinel, this block runs only on the first success. The mode is
		// computed from the notices held before this batch is added.
		if (owner.refreshMode == -111) {
			owner.refreshMode = owner.computeRefreshMode(owner.notices);
			// The sync flag is cleared first, so only one success takes this branch. The fetched
			// items are marked read before they are put at the front of the list and passed to
			// insertComments.
			if (SettingsStore.getInstance().isSyncCommentNotify()) {
				SettingsStore.getInstance().setSyncCommentNotify(false);
				for (CommentNotice commentNotice : commentList) {
					commentNotice.setIsRead(1);
				}
				TaskExecutor.getInstance().runOnMainThreadDelayed(new PushAliasRunnable(this), 10 * 1000L);
			} else {
				TaskExecutor.getInstance().runOnMainThread(new BadgeUpdateRunnable(this, commentList));
			}
		}
		if (!commentList.isEmpty()) {
			owner.notices.addAll(0, commentList);
			CommentNotifyDao.getInstance().insertComments(commentList);
		}
		if (owner.listener != null) owner.listener.refreshNotify(true, false, 0, 0);
	}

	@Override
	public void onError(Map object, int error) {
		if (owner.listener != null) owner.listener.refreshNotify(false, false, 0, 0);
	}
}
