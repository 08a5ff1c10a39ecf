/*
 * Parses the body of each API reply into a Map through JsonHelper.parse, choosing one callback per
 * endpoint. Parsers that read only the error code share one instance. Callbacks that collect lists
 * get a fresh ArrayList on every call, so results never mix between replies. Keys are either named
 * strings or small integers, each noted on its method, and callers read them from the returned
 * map.
 */
package com.telverex.ziyou.tools;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One parser per API call: each returns the reply as a map holding "error_code" (an Integer) and
 * what its callers read, or null when the body cannot be read.
 */
public class ApiResponses {

    /** For the calls whose callers read only the error code. */
    private static final JsonHelper.JsonCallback ERROR_CODE_ONLY = new JsonHelper.JsonCallback() {};

    /** "user_id" */
    public static Map fetchUserId(String body) {
        return JsonHelper.parse(body, new JsonHelper.JsonCallback() {
            @Override
            public void onPrepare(Map responseModel) {
                // -1 is the value left when onSuccess does not run. optInt below also falls back
                // to -1 when data has no user_id, so callers test a single sentinel.
                responseModel.put("user_id", -1);
            }

            @Override
            public void onSuccess(Map responseModel, JSONObject response) throws JSONException {
                // getJSONObject throws JSONException when "data" is missing, while optInt accepts
                // a missing or non-numeric user_id.
                responseModel.put("user_id", response.getJSONObject("data").optInt("user_id", -1));
            }
        });
    }

    /** Stores the saved place in GlobalSettings. */
    public static Map fetchSavedPosition(String body) {
        return JsonHelper.parse(body, new UserLocationCallback());
    }

    public static Map savePosition(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    /** 1: the comment notices. */
    public static Map fetchUserNotice(String body) {
        return JsonHelper.parse(body, new JsonHelper.JsonCallback() {
            // One list per parse: onPrepare puts this same object into the map, so notices added
            // later in onSuccess are already visible under key 1.
            final List notices = new ArrayList();

            @Override
            public void onPrepare(Map responseModel) {
                responseModel.put(1, notices);
            }

            @Override
            public void onSuccess(Map responseModel, JSONObject response) throws JSONException {
                JSONArray array = response.getJSONObject("data").optJSONArray("notice_info");
                // A missing "notice_info" makes optJSONArray return null, and the null check
                // leaves the list empty instead of failing.
                for (int i = 0; array != null && i < array.length(); i++) {
                    notices.add(JsonHelper.parseCommentNotice(array.getJSONObject(i), false));
                }
            }
        });
    }

    /** 1: the posts, 2: fresh_time. */
    public static Map fetchUserContent(String body) {
        // Uses the same parser as fetchUserComment; each call gets its own empty list.
        return JsonHelper.parse(body, new InfoListParser(new ArrayList()));
    }

    /** 1: the posts, 2: fresh_time. */
    public static Map fetchUserComment(String body) {
        return JsonHelper.parse(body, new InfoListParser(new ArrayList()));
    }

    /** 0: the topic, 1: the posts, 2: the tag, 3: fresh_time, 4: 0. */
    public static Map fetchContent(String body) {
        return JsonHelper.parse(body, new TopicDetailCallback(new ArrayList()));
    }

    /** 1: the posts, 3: fresh_time. */
    public static Map fetchHotContent(String body) {
        // Here fresh_time sits under key 3, unlike the user lists, which use key 2.
        return JsonHelper.parse(body, new ContentListCallback(new ArrayList()));
    }

    /** 1: the posts, 2: the tag, 3: fresh_time, 4: the tag's topic id. */
    public static Map fetchContentByTag(String body) {
        return JsonHelper.parse(body, new TopicContentParser(new ArrayList()));
    }

    /** 0: the comments, 1: the post, 2: the topic name. */
    public static Map getComment(String body) {
        return JsonHelper.parse(body, new CommentListParser(new ArrayList()));
    }

    /** "id" */
    public static Map sendContent(String body) {
        return JsonHelper.parse(body, new IdResultParser());
    }

    /** "id", "floor", "head_url" */
    public static Map sendComment(String body) {
        return JsonHelper.parse(body, new FloorHeadParser());
    }

    /** "id", "floor", "head_url" */
    public static Map sendCommentToComment(String body) {
        return JsonHelper.parse(body, new FloorInfoParser());
    }

    public static Map deleteContent(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    public static Map deleteComment(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    public static Map reportMessage(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    public static Map sendVote(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    /** 0: the tags, 1: the topics and schools. */
    public static Map getTagList(String body) {
        // Tags and the topics-and-schools each get their own list, so the two result keys never
        // share an instance.
        return JsonHelper.parse(body, new TagTopicCallback(new ArrayList(), new ArrayList()));
    }

    /** Takes the user's new score from "user_info", as the home list's reply does. */
    public static Map addShareScore(String body) {
        return JsonHelper.parse(body, new TopicDetailCallback(new ArrayList()));
    }

    public static Map deleteNotice(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    public static Map fetchInsideTopic(String body) {
        return JsonHelper.parse(body, ERROR_CODE_ONLY);
    }

    /** "upload_token" */
    public static Map fetchFileToken(String body) {
        return JsonHelper.parse(body, new UploadTokenParser());
    }
}
