/*
 * Handles a content page response for CircleManager. A success first passes the server topic to
 * setLocation, then stores the fresh-time cursor. It then replaces or appends the message list
 * depending on timeType, and reports the result, the scroll hints and the refresh mode to the home
 * view. A failure reports to the home view with zeroed arguments.
 */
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
import com.telverex.ziyou.view.basewidget.switchptr.SwitchPtrController;

import java.util.List;
import java.util.Map;

class CirclePageCallback extends ResultCallback {
	final int timeType;
	final PullToRefreshBase refreshView;
	final CircleManager manager;

	CirclePageCallback(CircleManager manager, PullToRefreshBase<ListView> refreshView, int timeType) {
		this.manager = manager;
		this.refreshView = refreshView;
		this.timeType = timeType;
	}

	@Override
	public void onStart() {
		TaskExecutor.getInstance().runOnMainThread(new CirclePageRefreshRunnable(this));
	}

	@Override
	public void onSuccess(Map values) {
		boolean keepScroll = false;
		int fromIndex = 0;
		Topic topic = (Topic) values.get(0);
		// setLocation runs before any posts are tagged, so appended posts carry the location
		// chosen from this response. It may also clear topicItems.
		manager.setLocation(topic);
		Tag circleInfo = (Tag) values.get(2);
		List<Post> contentList = (List<Post>) values.get(1);
		// Key 3 must be present, because a null value would throw when it is unboxed.
		manager.freshTime = (Long) values.get(3);

		// Time type 1 replaces the message list and takes its start index from key 4; other types
		// append, and only they tag items with the owner.
		if (timeType == 1) {
			manager.messages.clear();
			fromIndex = (Integer) values.get(4);
		} else {
			for (Post post : contentList) {
				post.setTopic(manager.location);
			}
			// keepScroll asks the home view to hold its position only when appended items arrived
			// and a refresh view exists.
			if (contentList.size() > 0 && refreshView != null) {
				keepScroll = true;
			}
		}
		manager.messages.addAll(contentList);
		// refreshMode 1 means no more pages: fewer than 20 items came back or the cap is reached.
		// For example, 12 items gives 1.
		int refreshMode = 3;
		if (contentList.size() < SwitchPtrController.DEFAULT_PAGE_SIZE
			|| manager.messages.size() >= ResourceUtils.getInteger(R.integer.max_message_count)) {
			refreshMode = 1;
		}
		if (manager.homeView != null) {
			manager.homeView.refreshTeleport(true, timeType, circleInfo, fromIndex, keepScroll, refreshMode);
		}
	}

	@Override
	public void onError(Map object, int error) {
		// A null result with error -1 is shown as a timeout toast. Every failure still reaches the
		// home view.
		if (object == null && error == -1) {
			ToastHandler.show(ResourceUtils.getString(R.string.timeOut));
		}
		if (manager.homeView != null) {
			manager.homeView.refreshTeleport(false, timeType, null, 0, false, 0);
		}
	}
}
