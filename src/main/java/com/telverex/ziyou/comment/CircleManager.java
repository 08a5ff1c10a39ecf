/*
 * Holds the app-wide circle state in one lazily created instance: the current location topic, the
 * circle info, the paged message list and the hot topic list. loadTopicPosts and loadTopicPage
 * send requests whose callbacks fill topicItems and messages, update freshTime and pass the
 * server's topic to setLocation. setLocation decides whether the circle changed, then resets the
 * topics and reloads the discover tab. Fields without modifiers are shared with the callbacks in
 * this package, and the home view, when set, is told of each result.
 */
package com.telverex.ziyou.comment;

import android.os.SystemClock;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.NetworkUtil;
import com.telverex.ziyou.application.navigation.AppConstants;
import com.telverex.ziyou.application.navigation.HomeNavigator;
import com.telverex.ziyou.application.navigation.LocationTracker;
import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.listener.HomeTabController;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.tools.FloatNotifyManager;
import com.telverex.ziyou.tools.ToastHandler;
import com.telverex.ziyou.view.fragment.TabHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CircleManager {
	private static CircleManager instance = null;
	List<Post> messages;
	List<Post> topicItems;
	HomeTabController homeView;
	Topic location;
	/**
	 * Cursor taken from key 3 of the last page response. loadTopicPage sends it only when timeType
	 * is 2.
	 */
	long freshTime = 0L;
	/**
	 * Set before a location change to ask for a teleport toast and a topic reset. setLocation
	 * clears it after one use with a non-null location.
	 */
	private boolean teleported;
	private Tag circleInfo;
	/**
	 * When true, the next circle change skips the floating notice. setLocation sets it back to
	 * false on that change.
	 */
	private boolean changeNotified;
	private Topic savedLocation;

	public static CircleManager getInstance() {
		if (instance == null) {
			instance = new CircleManager();
		}
		return instance;
	}

	private CircleManager() {
		init();
	}
	
	public void saveLocation(){
		savedLocation = location;
	}
	
	public Topic getSavedLocation(){
		return savedLocation;
	}

	public void setTeleported(boolean teleported) {
		this.teleported = teleported;
	}


	public void setChangeNotified(boolean changeNotified) {
		this.changeNotified = changeNotified;
	}
	public List<Post> getMessages() {
		return messages;
	}

	public List<Post> getTopicItems() {
		return topicItems;
	}

	public Topic getLocation() {
		return location;
	}

	public Tag getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(Tag circleInfo) {
		this.circleInfo = circleInfo;
	}

	public void setHomeView(HomeTabController homeView) {
		this.homeView = homeView;
	}


	private void init() {
		location = new Topic();
		location.setScore(1);
		circleInfo = new Tag();
		messages = new ArrayList<Post>();
		topicItems = new ArrayList<Post>();
		// Published to HomeNavigator at once, so it has a place before the first page response
		// arrives.
		HomeNavigator.getInstance().setPlaceInfo(location);
	}
	
	public void loadTopicPosts(final PullToRefreshBase<ListView> refreshView){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The location's topicId is sent as the topic id.
		params.add(new BasicNameValuePair("topic_id", Integer.toString(location.getTopicId())));
		params.add(new BasicNameValuePair("type", "2"));
		ApiClient.getInstance().getHotContent(params, new CircleListCallback(this, refreshView), true);
	}
	
	public void loadTopicPage(final PullToRefreshBase<ListView> refreshView, final int timeType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("topic_id", Integer.toString(location.getTopicId())));
		// When the current location is used, type 4 is sent with no coordinates. Otherwise the
		// stored latitude and longitude are sent with type 2.
		if (LocationTracker.getInstance().isUseCurrentLocation()) {
			params.add(new BasicNameValuePair("type", "4"));
		} else {
			// Blocks the calling thread until AppConstants holds valid coordinates. It stops early
			// once the network is unavailable, and the current, possibly invalid, values are then
			// sent.
			while (!AppConstants.isValidLatLng(AppConstants.latitude, AppConstants.longitude)) {
				if (!NetworkUtil.isNetworkAvailable()) break;
				SystemClock.sleep(100); // waits for the fix without spinning the thread
			}
			params.add(new BasicNameValuePair("latitude", Double.toString(AppConstants.latitude)));
			params.add(new BasicNameValuePair("longitude", Double.toString(AppConstants.longitude)));
			params.add(new BasicNameValuePair("type", "2"));
		}

		// Only timeType 2 sends the saved freshTime cursor. For example, timeType 1 sends
		// fresh_time 0 and time_type 1.
		if (timeType == 2) {
			params.add(new BasicNameValuePair("fresh_time", Long.toString(freshTime)));
		} else {
			params.add(new BasicNameValuePair("fresh_time", "0"));
		}
		params.add(new BasicNameValuePair("time_type", Integer.toString(timeType)));
		ApiClient.getInstance().getContent(params, new CirclePageCallback(this, refreshView, timeType), true);
	}

	/**
	 * A topicId change away from a nonzero topicId counts as a circle change and clears topics. A
	 * change away from topicId 0 is treated as the first fix, which reloads the discover tab
	 * instead. A null location is ignored.
	 */
	void setLocation(Topic location) {
		if (this.location != null && location != null
			&& this.location.getTopicId() != location.getTopicId()) {
			if (this.location.getTopicId() != 0) {
				if (!changeNotified) FloatNotifyManager.getInstance().show("你的圈子发生了改变！");
				changeNotified = false;// the suppression only applies to the next change
				resetTopicList();
			} else if (this.location.getTopicId() == 0) {
				ToastHandler.show("你已成功定位到" + location.getName());
				TaskExecutor.getInstance().runOnMainThread(new DiscoverRefreshRunnable(CircleManager.this));
			}
		}
		if (location != null) {
			// A pending teleport resets the topics even when the topicId is unchanged. When the
			// topicId also changed away from a nonzero value, the reset runs a second time here.
			if (teleported) {
				ToastHandler.show("你已成功传送到" + location.getName());
				resetTopicList();
				teleported = false;
			}
			location.setScore(1);
			// An equal topic keeps the current object, so HomeNavigator is updated only when the
			// location is actually replaced.
			if (this.location == null || !this.location.equals(location)) {
				this.location = location;
				HomeNavigator.getInstance().setPlaceInfo(this.location);
			}
		}
	}

	/**
	 * Empties the hot topics, redraws the home view and sets refreshTwo on its tab fragment's
	 * refresh layout config, then reloads the discover tab on the main thread. The home view steps
	 * are skipped when no view is set.
	 */
	private void resetTopicList() {
		topicItems.clear();
		if (homeView != null) {
			homeView.refreshHome(true);
			TabHomeFragment fragment = homeView.getTabFragment();
			if (fragment != null) {
				fragment.getRefreshLayout().getConfig().refreshTwo = true;
			}
		}
		TaskExecutor.getInstance().runOnMainThread(new DiscoverUpdateRunnable(CircleManager.this));
	}

}
