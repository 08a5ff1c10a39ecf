/*
 * Parses a post-list response by appending each entry of data.info, through JsonHelper.parsePost,
 * to the list given at construction. The list goes under key 1 and data.fresh_time under key 2,
 * which onPrepare seeds with the list and 0.
 */
package com.telverex.ziyou.tools;

import com.telverex.ziyou.model.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class InfoListParser extends JsonHelper.JsonCallback
{	
    final List list;

    InfoListParser(List list)
    {
        this.list = list;
    }

    @Override
    public void onPrepare(Map responseModel)
    {
        responseModel.put(1, list);
        responseModel.put(2, 0L);
    }

    @Override
    public void onSuccess(Map responseModel, JSONObject response)
            throws JSONException
    {
        // optJSONObject returns null instead of throwing, so a missing data object leaves the map
        // exactly as onPrepare set it.
        JSONObject info = response.optJSONObject("data");
        if (info != null)
        {
            // A missing fresh_time gives 0, the same as the prepared default.
            long freshTime = info.optLong("fresh_time");
            JSONArray array = info.optJSONArray("info");
            if (array != null)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    // getJSONObject throws on an element that is not an object, and posts added
                    // before it stay in the list.
                    JSONObject postInfo = array.getJSONObject(i);
                    Post post = JsonHelper.parsePost(postInfo);
                    list.add(post);
                }
            }
            responseModel.put(1, list);
            responseModel.put(2, freshTime);
        }
    }
}
