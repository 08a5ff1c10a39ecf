/*
 * Handles the hot-topic list response for CircleManager. When the request starts, the
 * pull-to-refresh animation is ended on the main thread. A success replaces the manager's topic
 * items and tells the home view, and a failure only tells the home view.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;

import java.util.List;
import java.util.Map;

class CircleListCallback extends ResultCallback {
	final PullToRefreshBase refreshView;
	final CircleManager manager;
	CircleListCallback(CircleManager manager, PullToRefreshBase<ListView> refreshView) {
		this.manager = manager;
		this.refreshView = refreshView;
	}
	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(new CircleListRefreshRunnable(this));
	}
	@Override
	public void onSuccess(Map object) {
		// Key 1 holds the post list. Each post is tagged with the manager's current location, then
		// the list fully replaces topicItems, so no old items survive a refresh.
		List<Post> topicList = (List<Post>) object.get(1);
		for (Post post : topicList) {
			post.setTopic(manager.location);
		}
		manager.topicItems.clear();
		manager.topicItems.addAll(topicList);
		if (manager.homeView != null) {
			manager.homeView.refreshHome(true);
		}

	}
	@Override
	public void onError(Map object, int error) {
		if (manager.homeView != null) {
			manager.homeView.refreshHome(false);
		}
	}
}
