/*
 * Handles the result of a topic post load, where mode 1 replaces the list and other modes append
 * to it. onStart ends pullRef's refresh state on the main thread. onSuccess unpacks the topic,
 * posts and fresh time from keys 0, 1 and 3 and updates fragment.itemList. Both onSuccess and
 * onError report to fragment.updateListState.
 */
package com.telverex.ziyou.view.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ResourceUtils;

import java.util.List;
import java.util.Map;

class TopicLoadCallback extends ResultCallback {

	final TopicFragment fragment;
	final PullToRefreshBase pullRef;
	final int mode;

	TopicLoadCallback(TopicFragment fragment, PullToRefreshBase pullRef, int mode) {
		this.fragment = fragment;
		this.pullRef = pullRef;
		this.mode = mode;
	}

	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(
				new TopicLoadFinishTask(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map data) {
		Topic topic = (Topic) data.get(0);
		List<Post> responseList = (List<Post>) data.get(1);
		// Stored on the fragment before the list changes, taken from key 3 of the result map.
		fragment.freshTime = (Long) data.get(3);

		// 话题信息有变化时更新
		if (fragment.useLocation && !fragment.topic.equals(topic) && topic != null) {
			// Reached only for location-based topics whose response carries a non-null topic that
			// differs; the page switcher's message source is repointed as well.
			fragment.topic = topic;
			fragment.pageSwitcher.getConfig().messageSource = fragment.topic;
		}

		for (Post post : responseList) {
			post.setTopic(fragment.topic);
		}

		boolean scrolled = false;

		int position = 0;
		if (mode == 1) {
			fragment.itemList.clear();
		} else if (responseList.size() > 0) {
			scrolled = true;

			// When appending, this captures the last visible row before the new posts are added,
			// so the update can scroll back to it.
			position = fragment.getListView().getLastVisiblePosition();
		}

		// 根据返回条数决定刷新模式
		int refreshMode = 3;
		// Fewer than 20 posts, or more than max_message_count, gives refresh mode 1. For example,
		// 20 posts within the limit keeps mode 3.
		if (responseList.size() < 20 || responseList.size() > ResourceUtils
                .getInteger(R.integer.max_message_count)) {
			refreshMode = 1;
		}

		fragment.itemList.addAll(responseList);
		fragment.updateListState(true, mode, scrolled, position, refreshMode);
	}

	@Override
	public void onError(Map data, int errorCode) {
		fragment.updateListState(false, mode, false, 0, 0);
	}

}
