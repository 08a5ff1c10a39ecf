/*
 * Holds the share page state for one tag: the tag itself, a location topic used to tag fetched
 * posts, and the share and topic lists. Each instance is created separately rather than shared.
 * loadShareTag fills shareItems through ShareTagLoadCallback, and loadShareTagPage requests
 * content by tag through PullRefreshCallback, passing the timeType. The listener, when set, is
 * told of the results.
 */
package com.telverex.ziyou.comment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.listener.TagShareController;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareTagManager {
	TagShareController listener;
	List<Post> topicItems;
	List<Post> shareItems;
	private Tag tag;
	Topic location;
	/**
	 * Cursor sent as fresh_time only when timeType is 2; it starts at 0.
	 */
	long freshTime = 0L;

	public ShareTagManager() {
		init();
	}
	
	public void setListener(TagShareController listener) {
		this.listener = listener;
	}

	public Tag getTag() {
		return tag;
	}

	/**
	 * getShareUrl and both loads read the tag's id, so a null tag would make them throw.
	 */
	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public List<Post> getTopicItems() {
		return topicItems;
	}

	public void setTopicItems(List<Post> topicItems) {
		this.topicItems = topicItems;
	}

	public List<Post> getShareItems() {
		return shareItems;
	}

	/**
	 * The callbacks read the field when a response arrives, so they write into whichever list is
	 * set at that time.
	 */
	public void setShareItems(List<Post> shareItems) {
		this.shareItems = shareItems;
	}

	public Topic getLocation() {
		return location;
	}

	public void setLocation(Topic location) {
		this.location = location;
	}

	private void init() {
		location = new Topic();
		tag = new Tag();
		topicItems = new ArrayList<Post>();
		shareItems = new ArrayList<Post>();
	}

	/**
	 * The link ends with the tag's id.
	 */
	public String getShareUrl(){
		return "http://api.share.example/v130/?m=home&c=Share&a=sharTag&type=new&tag_id=" + tag.getId();
	}
	
	/**
	 * The tag's id is sent as the topic id, with type 3.
	 */
	public void loadShareTag(final PullToRefreshBase<ListView> refreshView) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("topic_id", Integer.toString(tag.getId())));
		params.add(new BasicNameValuePair("type", "3"));
		ApiClient.getInstance().getHotContent(params, new ShareTagLoadCallback(this, refreshView), true);
	}
	
	public void loadShareTagPage(final PullToRefreshBase<ListView> refreshView, final int timeType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag_id", Integer.toString(tag.getId())));
		// Unlike CircleManager, other time types send no fresh_time parameter at all.
		if (timeType == 2) params.add(new BasicNameValuePair("fresh_time", Long.toString(freshTime)));
		params.add(new BasicNameValuePair("time_type", Integer.toString(timeType)));
		ApiClient.getInstance().getContentByTag(params, new PullRefreshCallback(this, refreshView, timeType), true);
	}

}
