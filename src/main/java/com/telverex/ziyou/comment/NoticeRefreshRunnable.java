package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.g;

/**
 * Calls f() on the given refresh view when it is not null.
 */
class NoticeRefreshRunnable implements Runnable {
	final g<ListView> refreshView;
	final NoticeManager owner;
	NoticeRefreshRunnable(NoticeManager owner, g<ListView> refreshView) {
		this.owner = owner;
		this.refreshView = refreshView;
	}
	@Override
	public void run() {
		if (refreshView != null) {
			refreshView.f();
		}
	}
}
