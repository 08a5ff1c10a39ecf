/*
 * Holds one comment of a post for data-binding views. The setters of status and timeText raise
 * property-change events so bound rows redraw, while the other setters change their fields without
 * notifying. Identity is by id alone: two objects with the same id are equal and hash alike
 * whatever their text or status, so a list can match a refreshed copy of a comment to the old one.
 */
package com.telverex.ziyou.model;

import android.databinding.BaseObservable;

/**
 * A comment of a post. floor is its floor, preFloor the floor it replies to and preContent that
 * floor's text, isHost marks the post's host, isMine the user's own comment (its delete link),
 * userFlag the commenter's flag and status its status (0 deleted). highlight marks the comment
 * jumped to. Bindings watch status (15) and timeText (17).
 */
public class Comment extends BaseObservable {
    private int id;
    private String content;
    private String userName;
    private String timeText;
    private int isHost;
    private int isMine;
    private int floor;
    private int preFloor;
    private String preContent;
    private int userFlag;
    /**
     * Starts at 1, so a newly built comment counts as not deleted until setStatus is called.
     */
    private int status = 1;
    private int highlight;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; notifyPropertyChanged(17); }
    public int getIsHost() { return isHost; }
    public void setIsHost(int isHost) { this.isHost = isHost; }
    public int getIsMine() { return isMine; }
    public void setIsMine(int isMine) { this.isMine = isMine; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public int getPreFloor() { return preFloor; }
    public void setPreFloor(int preFloor) { this.preFloor = preFloor; }
    public String getPreContent() { return preContent; }
    public void setPreContent(String preContent) { this.preContent = preContent; }
    public void setUserFlag(int userFlag) { this.userFlag = userFlag; }
    public int getStatus() { return status; }
    /**
     * Firing event 15 lets bound views re-read the status, such as after setStatus(0), without the
     * list being rebuilt.
     */
    public void setStatus(int status) { this.status = status; notifyPropertyChanged(15); }
    public int getHighlight() { return highlight; }
    public void setHighlight(int highlight) { this.highlight = highlight; }
    // The server gives a commenter only a flag (userFlag), no picture address: the default head shows.
    public String getImageUrl() { return null; }
    public String getAvatarUrl() { return null; }

    @Override
    public boolean equals(Object o) {
        // Compares ids only; hashCode returns the same id, which keeps the two consistent for sets
        // and maps.
        return o instanceof Comment && ((Comment) o).id == id;
    }

    @Override
    public int hashCode() { return id; }
}
