/*
 * Fills caller-supplied tag and topic lists from data.tag_info and data.topic_info. From onPrepare
 * on, param keys 0 and 1 point to those lists, and onSuccess only appends to them. data is read
 * with getJSONObject, so a response without it makes onSuccess throw JSONException. Every parsed
 * topic is given a score of 1.
 */
package com.telverex.ziyou.tools;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;

final class TagTopicCallback extends JsonHelper.JsonCallback {
    final List tagList;
    final List topicList;

    TagTopicCallback(List tagList, List topicList) {
        this.tagList = tagList;
        this.topicList = topicList;
    }

    @Override
    public void onPrepare(Map param) {
        param.put(0, tagList);
        param.put(1, topicList);
    }

    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        JSONObject data = obj.getJSONObject("data");
        JSONArray tags = data.optJSONArray("tag_info");
        // A missing array leaves the matching list as it was.
        if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tagObject = tags.getJSONObject(i);
                Tag tag = JsonHelper.parseTag(tagObject);
                tagList.add(tag);
            }
        }
        JSONArray topics = data.optJSONArray("topic_info");
        if (topics != null) {
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topicObject = topics.getJSONObject(i);
                Topic topic = JsonHelper.parseTopic(topicObject);
                topic.setScore(1);
                topicList.add(topic);
            }
        }
    }
}
