/*
 * Parses a topic detail response into the param map. Key 0 holds the topic, 1 the post list, 2 the
 * tag, 3 the fresh time in seconds, and 4 an int that is seeded to 0 and not touched by onSuccess.
 * onPrepare seeds null, the caller's list, null, 0 and 0. When data is present, onSuccess parses
 * topic_info, appends the posts from content_info, parses tag_info and records user_info.score.
 * Without data, the seeded values stay.
 */
package com.telverex.ziyou.tools;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;
import com.telverex.ziyou.preferences.GlobalSettings;

final class TopicDetailCallback extends JsonHelper.JsonCallback {
    final List contentList;

    TopicDetailCallback(List contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onPrepare(Map param) {
        param.put(0, null);
        param.put(1, contentList);
        param.put(2, null);
        param.put(3, 0l);
        param.put(4, 0);
    }

    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
            Topic topic = null;
            JSONObject topicInfo = data.optJSONObject("topic_info");
            if (topicInfo != null) {
                topic = JsonHelper.parseTopic(topicInfo);
            }
            // Without fresh_time the current time in seconds is used, for example 12345678 ms
            // gives 12345.
            long freshTime = data.optLong("fresh_time", System.currentTimeMillis() / 1000);
            JSONArray contentInfo = data.optJSONArray("content_info");
            if (contentInfo != null) {
                for (int i = 0; i < contentInfo.length(); i++) {
                    JSONObject contentObject = contentInfo.getJSONObject(i);
                    Post post = JsonHelper.parsePost(contentObject);
                    // Each post gets the topic as its owner only when topic_info is present.
                    if (topic != null) {
                        post.setTopic(topic);
                    }
                    contentList.add(post);
                }
            }
            Tag tag = null;
            JSONObject tagObject = data.optJSONObject("tag_info");
            if (tagObject != null) {
                tag = JsonHelper.parseTag(tagObject);
                // The tag's allowVote takes the topic's, or 0 when there is no topic.
                tag.setAllowVote(topic!=null? topic.getAllowVote():0);
            }
            JSONObject userInfo = data.optJSONObject("user_info");
            if (userInfo != null) {
                // The static GlobalSettings.userScore is overwritten. A missing score field gives
                // 0 through optInt.
                GlobalSettings.userScore = userInfo.optInt("score");
            }
            // topic and tag stay null here when their JSON objects are missing.
            param.put(0,topic);
            param.put(1,contentList);
            param.put(2,tag);
            param.put(3,freshTime);
        }
    }
}
