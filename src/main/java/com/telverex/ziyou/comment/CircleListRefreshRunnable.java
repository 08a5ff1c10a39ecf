package com.telverex.ziyou.comment;

/**
 * Calls onRefreshComplete() on the list callback's refresh view; does nothing when no view was given.
 */
class CircleListRefreshRunnable implements Runnable {
	final CircleListCallback owner;

	CircleListRefreshRunnable(CircleListCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.refreshView != null) {
			owner.refreshView.onRefreshComplete();
		}
	}
}
