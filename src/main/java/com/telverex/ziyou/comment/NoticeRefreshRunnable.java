package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Calls onRefreshComplete() on the given refresh view when it is not null.
 */
class NoticeRefreshRunnable implements Runnable {
	final PullToRefreshBase<ListView> refreshView;
	final NoticeManager owner;
	NoticeRefreshRunnable(NoticeManager owner, PullToRefreshBase<ListView> refreshView) {
		this.owner = owner;
		this.refreshView = refreshView;
	}
	@Override
	public void run() {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}
}
