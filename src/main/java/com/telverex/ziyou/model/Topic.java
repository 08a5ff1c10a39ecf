/*
 * Holds a topic, place or circle together with the permission flags that gate voting, replying,
 * posting and picture upload in it. Every field but score takes part in equals. hashCode mixes id
 * and topicId, both of which equals compares, so equal topics always hash alike. A tag's
 * permissions overwrite the topic's own through the plain setters.
 */
package com.telverex.ziyou.model;

import java.util.Objects;

/**
 * A topic, place or circle, with what the user may do in it. topicId is the topic id (9999 is the
 * feedback topic, 0 and 1 mean no real place) and id the place id. allowVote allows votes (0 means no
 * permission), allowComment allows replies, allowPost allows posting (2: posts are reviewed first),
 * allowPicture allows pictures and uploadType picks camera (1), album (2) or both (3). A tag's
 * permissions are copied in through setAllowPost/setAllowComment/setAllowVote.
 */
public class Topic {
    private int id;
    private int topicId;
    private String name;
    /**
     * Set but not read by this class and not part of equals, so two topics that differ only in
     * score are equal.
     */
    private int score;
    private int allowVote;
    private int allowComment;
    private int allowPost;
    private int allowPicture;
    private int uploadType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTopicId() { return topicId; }
    public void setTopicId(int topicId) { this.topicId = topicId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setScore(int score) { this.score = score; }
    public int getAllowVote() { return allowVote; }
    public void setAllowVote(int allowVote) { this.allowVote = allowVote; }
    public int getAllowComment() { return allowComment; }
    public void setAllowComment(int allowComment) { this.allowComment = allowComment; }
    public int getAllowPost() { return allowPost; }
    public void setAllowPost(int allowPost) { this.allowPost = allowPost; }
    public int getAllowPicture() { return allowPicture; }
    public void setAllowPicture(int allowPicture) { this.allowPicture = allowPicture; }
    public int getUploadType() { return uploadType; }
    public void setUploadType(int uploadType) { this.uploadType = uploadType; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Topic)) return false;
        Topic p = (Topic) o;
        return id == p.id && topicId == p.topicId && Objects.equals(name, p.name) && allowVote == p.allowVote
                && allowComment == p.allowComment && allowPost == p.allowPost && allowPicture == p.allowPicture
                && uploadType == p.uploadType;
    }

    @Override
    public int hashCode() { return Objects.hash(id, topicId); }
}
