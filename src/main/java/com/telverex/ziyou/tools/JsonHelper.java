/*
 * Every reply goes through parse. onPrepare seeds the map, error_code picks onSuccess for 0 or
 * onError for anything else, and the map comes back; any JSON fault turns the whole result into
 * null. The model parsers read fields with opt calls and the string helpers, so an absent field
 * gives 0, 0.0 or an empty string instead of throwing.
 */
package com.telverex.ziyou.tools;

import com.telverex.ziyou.api.ApiClient;
import com.telverex.ziyou.api.ImageConfig;
import com.telverex.ziyou.model.Post;
import com.telverex.ziyou.model.SysNotice;
import com.telverex.ziyou.model.CommentNotice;
import com.telverex.ziyou.model.Tag;
import com.telverex.ziyou.model.Topic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the server's JSON replies. parse runs a JsonCallback over a reply; the parseXxx methods
 * turn one JSON object into a model object.
 */
public class JsonHelper {

    /** Fills the result map of one reply: onPrepare sets defaults, then onSuccess or onError. */
    public static abstract class JsonCallback {
        /**
         * Runs before the body is read, so keys set here are in the map when onError runs; the
         * default does nothing.
         */
        public void onPrepare(Map responseModel) {}

        public void onSuccess(Map responseModel, JSONObject response) throws JSONException {}

        public void onError(Map responseModel) {}
    }

    /**
     * Returns the map, holding "error_code" as an Integer, or null when the body is not the JSON
     * the callback needs.
     */
    public static Map parse(String body, JsonCallback callback) {
        Map map = new HashMap();
        callback.onPrepare(map);
        try {
            JSONObject response = new JSONObject(body);
            // A body with no numeric error_code throws here and parse returns null. So callers see
            // null for bad JSON and a map for a server error: {"error_code":3} gives a map holding
            // 3 after onError.
            int errorCode = response.getInt("error_code");
            map.put(ApiClient.ERROR_CODE, errorCode);
            if (errorCode == 0) {
                // A JSONException from onSuccess also ends in the catch, so a bad data part
                // discards the whole map.
                callback.onSuccess(map, response);
            } else {
                callback.onError(map);
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getStringOrEmpty(JSONObject obj, String key) {
        return getStringOrDefault(obj, key, "");
    }

    /** A missing, null or empty value gives the default. */
    public static String getStringOrDefault(JSONObject obj, String key, String defaultValue) {
        // isNull is true for an absent key and for JSON null, which optString would otherwise give
        // back as the text null.
        String value = obj.isNull(key) ? "" : obj.optString(key, "");
        return value.isEmpty() ? defaultValue : value;
    }

    /** A post. */
    public static Post parsePost(JSONObject obj) {
        Post post = new Post();
        post.setId(obj.optInt("id"));
        post.setTitle(getStringOrEmpty(obj, "title"));
        post.setContent(getStringOrEmpty(obj, "content"));
        // A post without a create_time, or with an empty one, gets this fixed text.
        post.setTimeText(getStringOrDefault(obj, "create_time", "刚刚"));
        post.setPlace(getStringOrEmpty(obj, "position"));
        // Kept as the bare name, unlike parseTag, which prefixes the image base url.
        post.setImageName(getStringOrEmpty(obj, "picture_id"));
        post.setLatitude(obj.optDouble("latitude", 0));
        post.setLongitude(obj.optDouble("longitude", 0));
        post.setIsTop(obj.optInt("is_top"));
        post.setIsMine(obj.optInt("is_mine"));
        post.setVoteStatus(obj.optInt("vote_status"));
        post.setVoteCount(obj.optInt("vote_num"));
        post.setCommentCount(obj.optInt("comment_num"));
        return post;
    }

    /** A tag. */
    public static Tag parseTag(JSONObject obj) {
        Tag tag = new Tag();
        tag.setId(obj.optInt("id"));
        tag.setName(getStringOrEmpty(obj, "name"));
        String picture = getStringOrEmpty(obj, "picture_id");
        // Only a non-empty name gets the base url: "a.jpg" becomes imageBaseUrl plus "a.jpg", and
        // an empty one stays empty.
        tag.setImageUrl(picture.isEmpty() ? "" : ImageConfig.imageBaseUrl + picture);
        tag.setType(obj.optInt("type"));
        tag.setUrl(getStringOrEmpty(obj, "url"));
        tag.setAllowPost(obj.optInt("allow_post"));
        tag.setAllowComment(obj.optInt("allow_comment"));
        tag.setAllowVote(obj.optInt("allow_vote"));
        return tag;
    }

    /** A topic or school. */
    public static Topic parseTopic(JSONObject obj) {
        Topic topic = new Topic();
        topic.setId(obj.optInt("id"));
        topic.setTopicId(obj.optInt("topic_id"));
        topic.setName(getStringOrEmpty(obj, "name"));
        topic.setAllowVote(obj.optInt("allow_vote"));
        topic.setAllowComment(obj.optInt("allow_comment"));
        topic.setAllowPost(obj.optInt("allow_post"));
        topic.setAllowPicture(obj.optInt("allow_picture"));
        topic.setUploadType(obj.optInt("upload_type"));
        return topic;
    }

    /** A comment notice; one that has just arrived (isNew) is unread. */
    public static CommentNotice parseCommentNotice(JSONObject obj, boolean isNew) {
        CommentNotice notice = new CommentNotice();
        notice.setContentId(obj.optInt("content_id"));
        notice.setCommentId(obj.optInt("comment_id"));
        notice.setContent(getStringOrEmpty(obj, "content"));
        notice.setComment(getStringOrEmpty(obj, "comment"));
        // isNew true gives 0 whatever is_read says; otherwise a missing is_read also reads as 0.
        notice.setIsRead(isNew ? 0 : obj.optInt("is_read"));
        notice.setType(obj.optInt("type"));
        notice.setTimestamp(obj.optInt("timestamp"));
        notice.setImageUrl(getStringOrEmpty(obj, "head_icon_url"));
        return notice;
    }

    /** A system or bar notice. */
    public static SysNotice parseSysNotice(JSONObject obj) {
        SysNotice notice = new SysNotice();
        notice.setTitle(getStringOrEmpty(obj, "title"));
        notice.setContent(getStringOrEmpty(obj, "content"));
        notice.setTimeText(getStringOrEmpty(obj, "time"));
        notice.setType(obj.optInt("type"));
        notice.setAllow(obj.optInt("allow"));
        // The notice's "id" field is what goes into targetId.
        notice.setTargetId(obj.optInt("id"));
        notice.setUrl(getStringOrEmpty(obj, "url"));
        return notice;
    }
}
