package com.telverex.ziyou.model;

import android.databinding.BaseObservable;

/**
 * A comment of a post. itemKey is its id, rank its floor, score the floor it replies to and caption
 * that floor's text, priority marks the post's host, sortOrder the user's own comment (floorPoint,
 * its delete link), imageIndex the commenter's flag and visibility its status (0 deleted). duration
 * marks the comment jumped to. Bindings watch visibility (15, as displayType) and label (17, as
 * replyText).
 */
public class Comment extends BaseObservable {
    private int itemKey;
    private String subtitle;
    private String name;
    private String label;
    private int priority;
    private int sortOrder;
    private int rank;
    private int score;
    private String caption;
    private int imageIndex;
    private int visibility = 1;
    private int duration;

    public int getItemKey() { return itemKey; }
    public void setItemKey(int itemKey) { this.itemKey = itemKey; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getContent() { return subtitle; }
    public void setName(String name) { this.name = name; }
    public void setLabel(String label) { this.label = label; notifyPropertyChanged(17); }
    public void setPriority(int priority) { this.priority = priority; }
    public int getIsHost() { return priority; }
    public int getFloorPoint() { return sortOrder; }
    public int getSortOrder() { return sortOrder; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public int getFloor() { return rank; }
    public int getScore() { return score; }
    public void setScore(int score) { this.score = score; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public void setImageIndex(int imageIndex) { this.imageIndex = imageIndex; }
    public int getVisibility() { return visibility; }
    public void setVisibility(int visibility) { this.visibility = visibility; notifyPropertyChanged(15); }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getDisplayType() { return visibility; }
    public String getReplyText() { return label; }
    // The server gives a commenter only a flag (imageIndex), no picture address: the default head shows.
    public String getImageUrl() { return null; }
    public String getAvatarUrl() { return null; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Comment && ((Comment) o).itemKey == itemKey;
    }

    @Override
    public int hashCode() { return itemKey; }
}
