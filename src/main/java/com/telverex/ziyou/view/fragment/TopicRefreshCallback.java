/*
 * Handles the result of the topic's hidden list load. onStart ends pullRef's refresh state on the
 * main thread. onSuccess tags each post at key 1 with the fragment's topic, fills hiddenItemList,
 * and reports true to onHotListLoaded. onError reports false and leaves the list untouched.
 */
package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;

import java.util.List;
import java.util.Map;

class TopicRefreshCallback extends ResultCallback {

	final TopicFragment fragment;
	final PullToRefreshBase pullRef;

	TopicRefreshCallback(TopicFragment fragment, PullToRefreshBase pullRef) {
		this.fragment = fragment;
		this.pullRef = pullRef;
	}

	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(
				new TopicRefreshFinishTask(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map data) {
		List<Post> responseList = (List<Post>) data.get(1);
		for (Post post : responseList) {
			post.setTopic(fragment.topic);
		}
		// Clearing before addAll makes each success a full replacement rather than an append.
		fragment.hiddenItemList.clear();
		fragment.hiddenItemList.addAll(responseList);
		fragment.onHotListLoaded(true);
	}

	@Override
	public void onError(Map data, int errorCode) {
		fragment.onHotListLoaded(false);
	}

}
