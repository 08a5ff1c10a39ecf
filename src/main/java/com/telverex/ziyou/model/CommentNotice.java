package com.telverex.ziyou.model;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * A comment notice: someone commented on the user's post. Passed as the "notify_bean" extra, so it
 * is Serializable. viewCount is the read flag; bindings watch it as property 9.
 */
public class CommentNotice extends BaseObservable implements Serializable {
    private int index;          // content_id
    private int width;          // comment_id
    private String title;       // the post's text
    private String description; // the comment's text
    private int viewCount;      // is_read
    private int height;         // type
    private int length;         // timestamp
    private String imageUrl;    // head_icon_url

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getViewCount() { return viewCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; notifyPropertyChanged(9); }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
