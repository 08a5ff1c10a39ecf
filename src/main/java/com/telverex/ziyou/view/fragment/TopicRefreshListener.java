package com.telverex.ziyou.view.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.application.navigation.TaskExecutor;

/**
 * Neither callback loads on the calling thread: onPullDownToRefresh hands TopicPullDownTask and
 * onPullUpToRefresh hands TopicPullUpTask to a background thread.
 */
class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final TopicFragment fragment;

	TopicRefreshListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

		TaskExecutor.getInstance().runInBackground(new TopicPullDownTask(this, refreshView));
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

		TaskExecutor.getInstance().runInBackground(new TopicPullUpTask(this, refreshView));
	}

}
