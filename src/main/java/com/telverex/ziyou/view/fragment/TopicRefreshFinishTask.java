/*
 * Ends the callback's pull-to-refresh state by calling onRefreshComplete on its pullRef.
 */
package com.telverex.ziyou.view.fragment;

class TopicRefreshFinishTask implements Runnable {

	final TopicRefreshCallback outer;

	TopicRefreshFinishTask(TopicRefreshCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.pullRef.onRefreshComplete();
	}

}
