/*
 * Plain holder for one system or bar notice as it is kept in the unread notice list. It has no
 * binding events, no equality and no logic, and its fields stay null or 0 until they are set.
 */
package com.telverex.ziyou.model;

/**
 * A system or bar notice. rowId is its row id in sys_notify, type its type (1 tag, 2 web page,
 * 3 post), targetId the target's id, allow the allow flag.
 */
public class SysNotice {
    /**
     * rowId identifies the stored row; it is separate from targetId, which points at what the
     * notice opens.
     */
    private int rowId;
    private String title;
    private String content;
    private String timeText;   // the time shown
    private int type;
    private int allow;
    private int targetId;
    private String url;

    public int getRowId() { return rowId; }
    public void setRowId(int rowId) { this.rowId = rowId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getAllow() { return allow; }
    public void setAllow(int allow) { this.allow = allow; }
    public int getTargetId() { return targetId; }
    public void setTargetId(int targetId) { this.targetId = targetId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
