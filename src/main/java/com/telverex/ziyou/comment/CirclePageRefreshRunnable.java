package com.telverex.ziyou.comment;

/**
 * Calls onRefreshComplete() on the page callback's refresh view when one was given.
 */
class CirclePageRefreshRunnable implements Runnable {
	final CirclePageCallback owner;

	CirclePageRefreshRunnable(CirclePageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.refreshView != null) {
			owner.refreshView.onRefreshComplete();
		}
	}
}
