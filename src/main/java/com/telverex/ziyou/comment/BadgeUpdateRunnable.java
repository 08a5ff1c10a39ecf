/*
 * Sets the main navigator's unread count to the stored notify count plus the number of newly
 * fetched comment notices; for example, 3 stored and 5 fetched gives 8. The stored count itself is
 * read but not changed.
 */
package com.telverex.ziyou.comment;

import com.telverex.ziyou.application.navigation.MainNavigator;
import com.telverex.ziyou.application.navigation.SettingsStore;

import java.util.List;

class BadgeUpdateRunnable implements Runnable {
	final NoticeLoadCallback owner;
	final List commentList;
	BadgeUpdateRunnable(NoticeLoadCallback owner, List commentList) {
		this.owner = owner;
		this.commentList = commentList;
	}
	@Override
	public void run() {
		int unreadCount = SettingsStore.getInstance().getNotifyCount();
		unreadCount += commentList.size();
		MainNavigator.getInstance().setUnreadCount(unreadCount);
	}
}
