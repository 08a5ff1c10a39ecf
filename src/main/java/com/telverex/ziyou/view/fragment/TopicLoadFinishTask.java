/*
 * Ends the callback's pull-to-refresh state by calling onRefreshComplete on its pullRef.
 */
package com.telverex.ziyou.view.fragment;

class TopicLoadFinishTask implements Runnable {

	final TopicLoadCallback outer;

	TopicLoadFinishTask(TopicLoadCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.pullRef.onRefreshComplete();
	}

}
