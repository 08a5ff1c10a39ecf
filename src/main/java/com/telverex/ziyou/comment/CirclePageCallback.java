package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.ResourceUtils;
import com.telverex.ziyou.tools.ToastHandler;

import java.util.List;
import java.util.Map;

/**
 * Applies a circle page response: location, circle info, fresh time and messages, then reports to
 * the home view.
 */
class CirclePageCallback extends ResultCallback {
	final int pageType;
	final PullToRefreshBase refreshView;
	final CircleManager manager;

	CirclePageCallback(CircleManager manager, PullToRefreshBase<ListView> refreshView, int pageType) {
		this.manager = manager;
		this.refreshView = refreshView;
		this.pageType = pageType;
	}

	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(new CirclePageRefreshRunnable(this));
	}

	@Override
	public void onSuccess(Map message) {
		boolean updateList = false;
		int fromIndex = 0;
		Topic topic = (Topic) message.get(0);
		// The location is set before the items are tagged, so new items get the new location.
		manager.setLocation(topic);
		Tag circleInfo = (Tag) message.get(2);
		List<Post> contentList = (List<Post>) message.get(1);
		manager.freshTime = (Long) message.get(3);

		// Page type 1 replaces the message list and takes its start index from key 4; other types
		// append, and only they tag items with the owner.
		if (pageType == 1) {
			manager.messages.clear();
			fromIndex = (Integer) message.get(4);
		} else {
			for (Post post : contentList) {
				post.setTopic(manager.location);
			}
			if (contentList.size() > 0 && refreshView != null) {
				updateList = true;
			}
		}
		manager.messages.addAll(contentList);
		// Footer state 1 means no more pages: fewer than 20 items came back or the cap is reached.
		// For example, 12 items gives 1.
		int footState = 3;
		if (contentList.size() < 20
			|| manager.messages.size() >= ResourceUtils.getInteger(R.integer.max_message_count)) {
			footState = 1;
		}
		if (manager.homeView != null) {
			manager.homeView.refreshTeleport(true, pageType, circleInfo, fromIndex, updateList, footState);
		}
	}

	@Override
	public void onError(Map object, int error) {
		// The timeout toast appears only for a null response with error -1.
		if (object == null && error == -1) {
			ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
		}
		if (manager.homeView != null) {
			manager.homeView.refreshTeleport(false, pageType, null, 0, false, 0);
		}
	}
}
