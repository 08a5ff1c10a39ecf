/*
 * Handles the hot list response for a ShareTagManager. When the request starts, it posts
 * ParentRefreshTask to the main thread. A success replaces the share items and tells the listener,
 * and a failure only tells the listener.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ResultCallback;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Post;

import java.util.List;
import java.util.Map;

class ShareTagLoadCallback extends ResultCallback {
	final ShareTagManager manager;
	final PullToRefreshBase refreshView;
	ShareTagLoadCallback(ShareTagManager manager, PullToRefreshBase<ListView> refreshView) {
		this.manager = manager;
		this.refreshView = refreshView;
	}
	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(new ParentRefreshTask(this));
	}
	@Override
	public void onSuccess(Map object) {
		// Key 1 holds the posts. Each one is tagged with the manager's location, then they fully
		// replace the existing share items.
		List<Post> shareList = (List<Post>) object.get(1);
		for (Post post : shareList) {
			post.setTopic(manager.location);
		}
		manager.shareItems.clear();
		manager.shareItems.addAll(shareList);
		if (manager.listener != null) {
			manager.listener.refreshTags(true);
		}
	}
	@Override
	public void onError(Map object, int error) {
		if (manager.listener != null) {
			manager.listener.refreshTags(false);
		}
	}
}
