package com.telverex.ziyou.model;

/**
 * A system or bar notice. priority is its row id in sys_notify, startHour its type (1 tag, 2 web
 * page, 3 post), endHour the target id, capacity the allow flag, note the url.
 */
public class SysNotice {
    private int priority;
    private String title;
    private String location;   // content
    private String organizer;  // the time shown
    private int startHour;
    private int capacity;
    private int endHour;
    private String note;

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getOrganizer() { return organizer; }
    public void setOrganizer(String organizer) { this.organizer = organizer; }
    public int getStartHour() { return startHour; }
    public void setStartHour(int startHour) { this.startHour = startHour; }
    public int getCapacity() { return capacity; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    public int getEndHour() { return endHour; }
    public void setEndHour(int endHour) { this.endHour = endHour; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
