/*
 * Models one post for list and detail screens through data binding. The vote, comment-count and
 * time setters fire single property events, while copyFrom replaces every field at once and fires
 * a full change, so a shared item can take on a refreshed copy without being swapped out. Equality
 * covers the shown content and counters, and hashCode uses only id, so equal posts always hash
 * alike. compareTo orders posts by votes, highest first, and the static place-to-icon map is built
 * lazily and shared by all callers.
 */
package com.telverex.ziyou.model;

import android.databinding.BaseObservable;
import android.support.v4.util.ArrayMap;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ImageConfig;

import java.util.Objects;

/**
 * A post ("字由"). title is the nickname it was signed with, content its text, timeText the time
 * text and place the place it was written at. isTop 1 marks a pinned post, isMine 1 the user's own,
 * voteStatus the user's vote (1 up, -1 down) and voteCount the vote count. lineCount caches the
 * text's line count and expanded says whether it is expanded. Bindings watch commentCount (14),
 * voteStatus (15), voteCount (16) and timeText (17). Sorted, the most voted come first.
 */
public class Post extends BaseObservable implements Comparable<Post> {
    /**
     * Built on the first getBuildingIcons call and reused afterwards, so every caller sees the
     * same map instance.
     */
    private static ArrayMap<String, Integer> buildingIcons;

    private int id;
    /**
     * title, content and imageName start as empty strings rather than null; the setter keeps
     * imageName non-null, and equals relies on that.
     */
    private String title = "";
    private String content = "";
    private String timeText;
    private String place;
    private String imageName = "";
    private double latitude;
    private double longitude;
    private Topic topic;
    private int isTop;
    private int isMine;
    private int voteStatus;
    private int voteCount;
    private int commentCount;
    private int lineCount;
    private boolean expanded;

    /** The place names a post can be written at, with their icons. */
    public static ArrayMap<String, Integer> getBuildingIcons() {
        if (buildingIcons == null) {
            buildingIcons = new ArrayMap<>();
            buildingIcons.put("校门", R.drawable.school_gate);
            buildingIcons.put("教学楼", R.drawable.teaching_building);
            buildingIcons.put("图书馆", R.drawable.library);
            buildingIcons.put("实验室", R.drawable.lab);
            buildingIcons.put("食堂", R.drawable.dining_hall);
            buildingIcons.put("宿舍", R.drawable.dormitory);
            buildingIcons.put("操场", R.drawable.playground);
            buildingIcons.put("体育馆", R.drawable.gymnasium);
            buildingIcons.put("广场", R.drawable.square);
            buildingIcons.put("会议室", R.drawable.meeting_room);
        }
        return buildingIcons;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; notifyPropertyChanged(17); }
    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public String getImageName() { return imageName; }
    /**
     * Turns null into an empty string, so getImageUrl never appends the text "null" and equals can
     * call imageName.equals without a null check.
     */
    public void setImageName(String imageName) { this.imageName = imageName == null ? "" : imageName; }
    /** The picture's address; the bare image address when the post has no picture. */
    public String getImageUrl() { return ImageConfig.imageBaseUrl + imageName; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public Topic getTopic() { return topic; }
    public void setTopic(Topic topic) { this.topic = topic; }
    public int getIsTop() { return isTop; }
    public void setIsTop(int isTop) { this.isTop = isTop; }
    public int getIsMine() { return isMine; }
    public void setIsMine(int isMine) { this.isMine = isMine; }
    public int getVoteStatus() { return voteStatus; }
    public void setVoteStatus(int voteStatus) { this.voteStatus = voteStatus; notifyPropertyChanged(15); }
    public int getVoteCount() { return voteCount; }
    public void setVoteCount(int count) { this.voteCount = count; notifyPropertyChanged(16); }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int count) { this.commentCount = count; notifyPropertyChanged(14); }
    public int getLineCount() { return lineCount; }
    public void setLineCount(int lineCount) { this.lineCount = lineCount; }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    /** Takes every field of the other post and tells the bindings. */
    public void copyFrom(Post o) {
        // Also copies lineCount and expanded, so the cached line count and the expanded state
        // follow the source post.
        id = o.id; title = o.title; content = o.content; timeText = o.timeText; place = o.place;
        imageName = o.imageName; latitude = o.latitude; longitude = o.longitude; topic = o.topic; isTop = o.isTop;
        isMine = o.isMine; voteStatus = o.voteStatus; voteCount = o.voteCount;
        commentCount = o.commentCount; lineCount = o.lineCount; expanded = o.expanded;
        // The fields here are assigned directly and bypass the setters that fire single events, so
        // notifyChange tells every bound property at once.
        notifyChange();
    }

    @Override
    public int compareTo(Post o) {
        // The arguments are swapped to sort in descending order: a post with 5 votes against one
        // with 3 gives Integer.compare(3, 5) = -1, so it sorts first. Equal counts give 0, however
        // different the posts are.
        return Integer.compare(o.voteCount, voteCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Post)) return false;
        Post o = (Post) obj;
        // Leaves out topic, lineCount and expanded, so measuring or expanding a post does not make
        // it unequal to a copy that differs only in those fields.
        return id == o.id && Objects.equals(title, o.title) && Objects.equals(content, o.content)
                && Objects.equals(timeText, o.timeText) && Objects.equals(place, o.place) && imageName.equals(o.imageName)
                && latitude == o.latitude && longitude == o.longitude && isTop == o.isTop && isMine == o.isMine
                && voteStatus == o.voteStatus && voteCount == o.voteCount && commentCount == o.commentCount;
    }

    @Override
    public int hashCode() { return id; }
}
