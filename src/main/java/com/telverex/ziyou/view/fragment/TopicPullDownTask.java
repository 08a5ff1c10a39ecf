package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicPullDownTask implements Runnable {

	final TopicRefreshListener outer;
	final PullToRefreshBase pullRef;

	TopicPullDownTask(TopicRefreshListener outer, PullToRefreshBase pullRef) {
		this.outer = outer;
		this.pullRef = pullRef;
	}

	@Override
	public void run() {
		// Only the main list reloads through loadTopicPosts with 1; any other list goes to
		// loadTopicInfo.
		if (pullRef == outer.fragment.pageSwitcher.getConfig().listOne) {
			outer.fragment.loadTopicPosts(pullRef, 1);
		} else {
			outer.fragment.loadTopicInfo(pullRef);
		}
	}

}
