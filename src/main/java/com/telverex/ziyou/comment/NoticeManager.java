/*
 * Holds the app-wide comment notices and system notices in one lazily created instance. Both lists
 * are loaded from the local database when the instance is created, and each is given to its own
 * list adapter. loadNotices either pages from the database or asks the server through
 * NoticeLoadCallback, which puts the results at the front of the list. The dialogs and their
 * listeners mark all notices read or clear the system notices. Package-private fields are shared
 * with these callbacks and listeners.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.adapter.BaseListAdapter;
import com.telverex.ziyou.adapter.NotifyItemAdapter;
import com.telverex.ziyou.adapter.SystemNotifyItemAdapter;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.listener.NotifyTabController;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.tools.DebugLog;
import com.telverex.ziyou.tools.DialogHandler;
import com.telverex.ziyou.tools.DialogHandler.ConfirmDialog;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.tools.database.CommentNotifyDao;
import com.telverex.ziyou.tools.database.SysNotifyDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NoticeManager {
	public static final int PAGE_SIZE = 20;
	private static NoticeManager instance = null;
	List<CommentNotice> notices;
	List<SysNotice> unreadItems;
	private BaseListAdapter noticeAdapter;
	BaseListAdapter unreadAdapter;
	NotifyTabController listener;
	/**
	 * Set by NoticeLoadCallback once push is initialized, so later loads skip that step.
	 */
	boolean pushInitialized;
	/**
	 * The refresh mode from computeRefreshMode. -111 means no notice load has succeeded yet;
	 * NoticeLoadCallback checks for it to run its first-load work once.
	 */
	int refreshMode = -111;
	public int getRefreshMode() {
		return refreshMode;
	}

	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	private NoticeManager() {
		init();
	}

	public void setListener(NotifyTabController listener) {
		this.listener = listener;
	}


	public BaseListAdapter getNoticeAdapter() {
		return noticeAdapter;
	}

	public BaseListAdapter getUnreadAdapter() {
		return unreadAdapter;
	}

	public List<CommentNotice> getNotices() {
		return notices;
	}

	public List<SysNotice> getUnreadItems() {
		return unreadItems;
	}

	private void init() {
		notices = CommentNotifyDao.getInstance().getLatestComments();
		unreadItems = SysNotifyDao.getInstance().getAllNotices();
		noticeAdapter = new NotifyItemAdapter(notices);
		unreadAdapter = new SystemNotifyItemAdapter(unreadItems);
	}

	public void showMarkReadDialog() {
		ConfirmDialog markReadDialog = DialogHandler.createConfirmDialog("红点会消失，但是内容不会丢失，确定忽略未读吗？", "确定", "取消");
		markReadDialog.agreeButton.setOnClickListener(new NoticeMarkReadListener(this, markReadDialog));
		markReadDialog.show();
	}

	/**
	 * Marks as read every held notice with the same contentId as the given one, and saves each to
	 * the database. For example, three notices on the same content return 3; the given notice is
	 * counted only if it is in the list.
	 */
	public int markSameAsRead(CommentNotice commentNotice) {
		int readCount = 0;
		for (CommentNotice oldNotice : notices) {
			if (oldNotice.getContentId() == commentNotice.getContentId()){
				oldNotice.setIsRead(1);
				CommentNotifyDao.getInstance().markAsRead(oldNotice);
				readCount ++;
			}
		}
		DebugLog.debug("readedCount", readCount + "");
		return readCount;
	}
	
	/**
	 * If there are no system notices, this only shows a toast. Otherwise a confirm dialog runs
	 * NoticeClearListener when the user agrees.
	 */
	public void confirmClearAll() {
		if (unreadItems.isEmpty()) {
			ToastHandler.show("没有通知可以清空");
		} else {
			ConfirmDialog clearDialog = DialogHandler.createConfirmDialog("确定将所有通知清空吗", "确定", "取消");
			clearDialog.agreeButton.setOnClickListener(new NoticeClearListener(this, clearDialog));
			clearDialog.show();
		}
	}

	public void loadNotices(PullToRefreshBase<ListView> refreshView, int timeType) {
		// Time type 2 pages older notices from the local database, using the last notice's commentId
		// as the cursor, or 0 (none older) for an empty list. Other types ask the server, passing
		// the first notice's commentId as id, or 0 for an empty list.
		if (timeType == 2) {
			final List<CommentNotice> items = CommentNotifyDao.getInstance().getCommentsBefore(!notices.isEmpty() ? notices.get(notices.size() - 1).getCommentId() : 0);
			// refreshView must not be null for timeType 2, because the last visible position is
			// read from it here on the calling thread.
			final int lastVisible = refreshView.getRefreshableView().getLastVisiblePosition();
			// The list behind the adapter is changed on the main thread only.
			TaskExecutor.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					notices.addAll(items);
					// The success and keep-position flags are true only when the database page
					// returned items.
					if (listener != null)
						listener.refreshNotify(items.size() > 0, items.size() > 0, lastVisible, computeRefreshMode(items));
				}
			});
			TaskExecutor.getInstance().runOnMainThread(new NoticeRefreshRunnable(this, refreshView));
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			int startNotifyId = !notices.isEmpty() ? notices.get(0).getCommentId() : 0;
			params.add(new BasicNameValuePair("id", Integer.toString(startNotifyId)));
			params.add(new BasicNameValuePair("time_type", Integer.toString(timeType)));
			ApiClient.getInstance().getUserNotice(params, new NoticeLoadCallback(this, refreshView));
		}
	}

	/**
	 * Returns 1 for a batch smaller than PAGE_SIZE and 3 otherwise. For example, 7 items give 1
	 * and 20 give 3.
	 */
	int computeRefreshMode(List<CommentNotice> list) {
		return (list.size() < PAGE_SIZE) ? 1 : 3;
	}
}
