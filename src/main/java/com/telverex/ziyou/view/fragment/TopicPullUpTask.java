/*
 * Background job for a pull-up on a topic list. It loads this view's topic posts with mode 2,
 * rather than the mode 1 used for reloads.
 */
package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicPullUpTask implements Runnable {

	final TopicRefreshListener outer;
	final PullToRefreshBase pullRef;

	TopicPullUpTask(TopicRefreshListener outer, PullToRefreshBase pullRef) {
		this.outer = outer;
		this.pullRef = pullRef;
	}

	@Override
	public void run() {
		outer.fragment.loadTopicPosts(pullRef, 2);
	}

}
