package com.telverex.ziyou.comment;

/**
 * Calls onRefreshComplete() on the load callback's refresh view when one was given.
 */
class NoticeLoadRefreshRunnable implements Runnable {
	final NoticeLoadCallback owner;
	NoticeLoadRefreshRunnable(NoticeLoadCallback owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.refreshView != null) {
			owner.refreshView.onRefreshComplete();
		}
	}
}
