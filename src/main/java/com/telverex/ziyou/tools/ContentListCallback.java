/*
 * Fills a caller's post list from a response's data.content_info array and reports the results
 * through the param map. Key 1 holds the list and key 3 holds the fresh time in seconds. onPrepare
 * seeds key 1 with the list and key 3 with 0. onSuccess appends the parsed posts and sets
 * fresh_time. If the response has no data object, the seeded values stay.
 */
package com.telverex.ziyou.tools;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telverex.ziyou.model.Post;

final class ContentListCallback extends JsonHelper.JsonCallback {
    final List contentList;

    ContentListCallback(List contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onPrepare(Map param) {
        param.put(1, contentList);
        param.put(3, 0l);
    }

    @Override
    public void onSuccess(Map param, JSONObject obj) throws JSONException {
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
            // Without fresh_time the current time in seconds is used, so 12345678 ms gives 12345.
            long freshTime = data.optLong("fresh_time", System.currentTimeMillis() / 1000);
            JSONArray contentInfo = data.optJSONArray("content_info");
            if (contentInfo != null) {
                for (int i = 0; i < contentInfo.length(); i++) {
                    JSONObject contentObject = contentInfo.getJSONObject(i);
                    Post post = JsonHelper.parsePost(contentObject);
                    // Posts are appended, so whatever the caller's list already held is kept in
                    // front of them.
                    contentList.add(post);
                }
            }
            param.put(1,contentList);
            param.put(3,freshTime);
        }
    }
}
