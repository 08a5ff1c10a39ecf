/*
 * Parses a topic page response: each post in data.content_info is appended to the given list, and
 * data.tag_info is parsed into a Tag and its topic_id. The list, Tag, fresh time and topic id go
 * under keys 1 to 4. onPrepare seeds the list, null, 0 and -1, and those stay when data is absent.
 */
package com.telverex.ziyou.tools;

import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class TopicContentParser extends JsonHelper.JsonCallback
{
    final List list;
    
    TopicContentParser(List list)
    {
        this.list = list;
    }
    
    @Override
    public void onPrepare(Map responseModel)
    {
        responseModel.put(1, this.list);
        responseModel.put(2, null);
        responseModel.put(3, 0L);
        responseModel.put(4, -1);
    }
    
    @Override
    public void onSuccess(Map responseModel, JSONObject response) throws JSONException
    {
        long freshTime = 0L;
        int topicId = -1;
        Tag forum = null;
        JSONArray array;
        int i, len;
        
        // optJSONObject avoids a throw, so a missing data object leaves the prepared values.
        JSONObject data = response.optJSONObject("data");
        if (data != null)
        {
            // A missing fresh_time falls back to the current Unix time in seconds, whereas
            // InfoListParser uses 0.
            freshTime = data.optLong("fresh_time", System.currentTimeMillis() / 1000L);
            array = data.optJSONArray("content_info");
            
            if (array != null)
            {
                // A non-object element throws from getJSONObject after the earlier posts are
                // already in the list.
                for (i = 0, len = array.length(); i < len; i++)
                {
                    final Post post = JsonHelper.parsePost(array.getJSONObject(i));
                    list.add(post);
                }
            }
            
            JSONObject tagInfo = data.optJSONObject("tag_info");
            if (tagInfo != null)
            {
                forum = JsonHelper.parseTag(tagInfo);
                // Read only when tag_info exists; its default of -1 matches the prepared value.
                topicId = tagInfo.optInt("topic_id", -1);
            }
            
            responseModel.put(1, list);
            responseModel.put(2, forum);
            responseModel.put(3, freshTime);
            responseModel.put(4, topicId);
        }
    }
}
