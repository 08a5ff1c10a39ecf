/*
 * Plain holder for a tag a user can open inside a topic, together with the permissions it grants.
 * Equality compares id, name, image address and the three permissions but not type, url or seen.
 * Marking a tag seen therefore keeps it equal to its unseen copy, and hashCode uses id alone, so
 * it agrees with equals.
 */
package com.telverex.ziyou.model;

import java.util.Objects;

/**
 * A tag (a forum inside a topic). allowPost, allowComment and allowVote are the posting, reply and
 * vote permissions it gives; seen marks a tag the user has already seen. type 1 opens the tag's
 * page; otherwise url is the web page shown instead.
 */
public class Tag {
    private int id;
    private String name;
    private String imageUrl;
    private int type;
    private String url;
    private int allowPost;
    private int allowComment;
    private int allowVote;
    /**
     * Local state only: it is left out of equals, so toggling it does not make two otherwise
     * identical tags differ.
     */
    private boolean seen;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getAllowPost() { return allowPost; }
    public void setAllowPost(int allowPost) { this.allowPost = allowPost; }
    public int getAllowComment() { return allowComment; }
    public void setAllowComment(int allowComment) { this.allowComment = allowComment; }
    public int getAllowVote() { return allowVote; }
    public void setAllowVote(int allowVote) { this.allowVote = allowVote; }
    public boolean isSeen() { return seen; }
    public void setSeen(boolean seen) { this.seen = seen; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag p = (Tag) o;
        // Permissions are part of equality, so a tag whose permissions changed counts as a
        // different tag even with the same id.
        return id == p.id && Objects.equals(name, p.name) && Objects.equals(imageUrl, p.imageUrl)
                && allowPost == p.allowPost && allowComment == p.allowComment && allowVote == p.allowVote;
    }

    @Override
    public int hashCode() { return id; }
}
