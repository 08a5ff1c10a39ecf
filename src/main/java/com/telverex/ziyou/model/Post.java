package com.telverex.ziyou.model;

import android.databinding.BaseObservable;
import android.support.v4.util.ArrayMap;

import com.telverex.ziyou.R;
import com.telverex.ziyou.api.ImageConfig;

import java.util.Objects;

/**
 * A post ("字由"). title is the nickname it was signed with, content its text, label the time text
 * and remark the place it was written at. status 1 marks a pinned post, type 1 the user's own,
 * popularity the user's vote (1 up, -1 down) and favoriteCount the vote count. capacity caches
 * the text's line count and open says whether it is expanded. Bindings watch reviewCount (14),
 * popularity (15), favoriteCount (16) and label (17). Sorted, the most voted come first.
 */
public class Post extends BaseObservable implements Comparable<Post> {
    private static ArrayMap<String, Integer> buildingIcons;

    private int id;
    private String title = "";
    private String content = "";
    private String label;
    private String remark;
    private String imageName = "";
    private double posX;
    private double posY;
    private Topic owner;
    private int status;
    private int type;
    private int popularity;
    private int favoriteCount;
    private int reviewCount;
    private int capacity;
    private boolean open;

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
    public void setMessageId(int id) { this.id = id; }
    public int getItemKey() { return id; }
    public void setItemKey(int id) { this.id = id; }
    public int getNumber() { return id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSubtitle() { return content; }
    public String getText() { return content; }
    public String getLabel() { return label; }
    public String getSummary() { return label; }
    public String getTime() { return label; }
    public void setTimeText(String label) { this.label = label; notifyPropertyChanged(17); }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName == null ? "" : imageName; }
    /** The picture's address; the bare image address when the post has no picture. */
    public String getImageUrl() { return ImageConfig.imageBaseUrl + imageName; }
    public double getPosX() { return posX; }
    public void setPosX(double posX) { this.posX = posX; }
    public double getPosY() { return posY; }
    public void setPosY(double posY) { this.posY = posY; }
    public Topic getOwner() { return owner; }
    public void setOwner(Topic owner) { this.owner = owner; }
    public Topic getProfile() { return owner; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getMode() { return type; }
    public int getPopularity() { return popularity; }
    public void setPopularity(int popularity) { this.popularity = popularity; notifyPropertyChanged(15); }
    public int getVoteStatus() { return popularity; }
    public int getFavoriteCount() { return favoriteCount; }
    public void setFavoriteCount(int count) { this.favoriteCount = count; notifyPropertyChanged(16); }
    public int getReviewCount() { return reviewCount; }
    public void setReviewCount(int count) { this.reviewCount = count; notifyPropertyChanged(14); }
    public int getCapacity() { return capacity; }
    public void setCapacity(int capacity) { this.capacity = capacity; }
    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }

    /** Takes every field of the other post and tells the bindings. */
    public void copyFrom(Post o) {
        id = o.id; title = o.title; content = o.content; label = o.label; remark = o.remark;
        imageName = o.imageName; posX = o.posX; posY = o.posY; owner = o.owner; status = o.status;
        type = o.type; popularity = o.popularity; favoriteCount = o.favoriteCount;
        reviewCount = o.reviewCount; capacity = o.capacity; open = o.open;
        notifyChange();
    }

    @Override
    public int compareTo(Post o) {
        return Integer.compare(o.favoriteCount, favoriteCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Post)) return false;
        Post o = (Post) obj;
        return id == o.id && Objects.equals(title, o.title) && Objects.equals(content, o.content)
                && Objects.equals(label, o.label) && Objects.equals(remark, o.remark) && imageName.equals(o.imageName)
                && posX == o.posX && posY == o.posY && status == o.status && type == o.type
                && popularity == o.popularity && favoriteCount == o.favoriteCount && reviewCount == o.reviewCount;
    }

    @Override
    public int hashCode() { return id; }
}
