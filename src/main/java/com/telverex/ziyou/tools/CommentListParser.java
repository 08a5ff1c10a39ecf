/*
 * Turns a comment-list response into Comment objects appended to the constructor's list, then puts
 * that list, the Post parsed from content_info and the topic name into the response map. onPrepare
 * seeds these keys first, so a caller that reads them without a success still finds the list, null
 * and an empty name. onError reacts only to error code 2.
 */
package com.telverex.ziyou.tools;

import com.telverex.ziyou.application.navigation.TaskExecutor;
import com.telverex.ziyou.model.Comment;
import com.telverex.ziyou.model.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Keys 0 to 2 hold the shared list, the parsed Post and the topic name.
 */
final class CommentListParser extends JsonHelper.JsonCallback
{
    /**
     * Shared with the caller and only appended to, never cleared, so each success adds to the
     * comments already there.
     */
    final List list;

    CommentListParser(List list) {
        this.list = list;
    }

    @Override
    public void onPrepare(Map responseModel)
    {
        responseModel.put(0, list);
        responseModel.put(1, null);
        responseModel.put(2, "");
    }

    @Override
    public void onSuccess(Map responseModel, JSONObject response)
            throws JSONException
    {
        // getJSONObject and getJSONArray throw JSONException when data or comment_info is missing,
        // which leaves the prepared values in place.
        JSONObject data = response.getJSONObject("data");
        JSONArray array = data.getJSONArray("comment_info");
        int i = 0;
        int length = array.length();
        while (i < length)
        {
            JSONObject commentObj = array.getJSONObject(i);

            Comment comment = new Comment();
            comment.setId(commentObj.optInt("id"));
            comment.setContent(JsonHelper.getStringOrEmpty(commentObj, "content"));
            comment.setUserName(JsonHelper.getStringOrEmpty(commentObj, "user_name"));
            // A missing create_time falls back to 刚刚, the same text StringUtils.formatTimeAgo
            // returns for very recent times.
            comment.setTimeText(JsonHelper.getStringOrDefault(commentObj, "create_time", "刚刚"));
            comment.setIsHost(commentObj.optInt("is_host"));
            comment.setIsMine(commentObj.optInt("is_master"));
            comment.setFloor(commentObj.optInt("floor"));
            comment.setPreFloor(commentObj.optInt("pre_floor"));
            comment.setPreContent(JsonHelper.getStringOrEmpty(commentObj, "pre_content"));
            comment.setUserFlag(commentObj.optInt("user_flag"));
            comment.setStatus(commentObj.optInt("status"));
            list.add(comment);
            i++;
        }
        // This is read only after the loop, so when content_info is missing the comments are
        // already in the list, but keys 1 and 2 keep their prepared values.
        JSONObject contentInfo = data.getJSONObject("content_info");
        String topicName = JsonHelper.getStringOrEmpty(contentInfo, "topic_name");
        Post post = JsonHelper.parsePost(contentInfo);
        // After success, key 1 is never null; an empty Post is used when parsing yields null.
        if (post == null) {
            post = new Post();
        }
        responseModel.put(0, list);
        responseModel.put(1, post);
        responseModel.put(2, topicName);
    }

    @Override
    public void onError(Map responseModel)
    {
        // Expects error_code to hold an Integer; a missing key throws NullPointerException on
        // unboxing. Code 2 shows a toast and then runs a PopFragmentTask on the main thread 500 ms
        // later; any other code does nothing.
        if (((Integer)responseModel.get("error_code")).intValue() == 2)
        {
            ToastHandler.show("这条字由已被删除");
            TaskExecutor.getInstance().runOnMainThreadDelayed(new PopFragmentTask(this), 500L);
        }
    }
}
