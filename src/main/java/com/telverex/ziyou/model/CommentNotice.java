/*
 * Carries one comment notice between the notice list and the screen it opens, and is serialized as
 * an intent extra. Only setIsRead notifies bindings, so marking a notice read updates its row in
 * place; the other setters change values without notifying.
 */
package com.telverex.ziyou.model;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * A comment notice: someone commented on the user's post. Passed as the "notify_bean" extra, so it
 * is Serializable. isRead is the read flag; bindings watch it as property 9.
 */
public class CommentNotice extends BaseObservable implements Serializable {
    private int contentId;
    private int commentId;
    private String content;     // the post's text
    private String comment;     // the comment's text
    private int isRead;
    private int type;
    /**
     * Kept as the int it is given; no conversion to a date happens in this class.
     */
    private int timestamp;
    private String imageUrl;    // head_icon_url

    public int getContentId() { return contentId; }
    public void setContentId(int contentId) { this.contentId = contentId; }
    public int getCommentId() { return commentId; }
    public void setCommentId(int commentId) { this.commentId = commentId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public int getIsRead() { return isRead; }
    /**
     * Fires property 9 after the field changes, so a bound view calling getIsRead sees the new
     * value.
     */
    public void setIsRead(int isRead) { this.isRead = isRead; notifyPropertyChanged(9); }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getTimestamp() { return timestamp; }
    public void setTimestamp(int timestamp) { this.timestamp = timestamp; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
