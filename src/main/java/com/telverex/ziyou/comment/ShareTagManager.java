package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.listener.TagShareController;
import com.telverex.ziyou.model.Building;
import com.telverex.ziyou.model.Product;
import com.telverex.ziyou.model.Profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Per-tag share state. Unlike CircleManager it is not a singleton, so each instance keeps its own
 * lists and location.
 */
public class ShareTagManager {
	TagShareController listener;
	List<Building> topicItems;
	List<Building> shareItems;
	private Product circleInfo;
	Profile location;
	long freshTime = 0l;

	public ShareTagManager() {
		init();
	}
	
	public void setListener(TagShareController listener) {
		this.listener = listener;
	}

	public Product getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(Product circleInfo) {
		this.circleInfo = circleInfo;
	}

	public List<Building> getTopicItems() {
		return topicItems;
	}

	public void setTopicItems(List<Building> topicItems) {
		this.topicItems = topicItems;
	}

	public List<Building> getShareItems() {
		return shareItems;
	}

	public void setShareItems(List<Building> shareItems) {
		this.shareItems = shareItems;
	}

	public Profile getLocation() {
		return location;
	}

	public void setLocation(Profile location) {
		this.location = location;
	}

	private void init() {
		location = new Profile();
		circleInfo = new Product();
		topicItems = new ArrayList<Building>();
		shareItems = new ArrayList<Building>();
	}

	/**
	 * The tag id comes from the circle info's position.
	 */
	public String getShareUrl(){
		return "http://api.share.example/v130/?m=home&c=Share&a=sharTag&type=new&tag_id=" + circleInfo.getPosition();
	}
	
	/**
	 * The circle info's position is sent as the topic id, with type 3.
	 */
	public void loadShareTag(final PullToRefreshBase<ListView> refreshView) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("topic_id", Integer.toString(circleInfo.getPosition())));
		params.add(new BasicNameValuePair("type", "3"));
		ApiClient.getInstance().getHotContent(params, new ShareTagLoadCallback(this, refreshView), true);
	}
	
	public void loadShareTagPage(final PullToRefreshBase<ListView> refreshView, final int timeType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag_id", Integer.toString(circleInfo.getPosition())));
		// Fresh time is sent only for time type 2; other types leave the parameter out instead of
		// sending 0.
		if (timeType == 2) params.add(new BasicNameValuePair("fresh_time", Long.toString(freshTime)));
		params.add(new BasicNameValuePair("time_type", Integer.toString(timeType)));
		ApiClient.getInstance().getContentByTag(params, new PullRefreshCallback(this, refreshView, timeType), true);
	}

}
