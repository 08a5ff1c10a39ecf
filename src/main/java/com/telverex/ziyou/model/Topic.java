package com.telverex.ziyou.model;

import java.util.Objects;

/**
 * A topic, place or circle, with what the user may do in it. level is the topic id (9999 is the
 * feedback topic, 0 and 1 mean no real place) and id (also read as position) the place id. exp allows votes (0 means no
 * permission), losses allows replies, wins allows posting (2: posts are reviewed first), rank
 * allows pictures and uploadType picks camera (1), album (2) or both (3). A tag's permissions are
 * copied in through setStock/setSales/setDiscountValue.
 */
public class Topic {
    private int id;
    private int level;
    private String name;
    private int score;
    private int exp;
    private int losses;
    private int wins;
    private int rank;
    private int uploadType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setScore(int score) { this.score = score; }
    public int getExp() { return exp; }
    public void setExp(int exp) { this.exp = exp; }
    public int getLosses() { return losses; }
    public void setLosses(int losses) { this.losses = losses; }
    public int getWins() { return wins; }
    public void setWins(int wins) { this.wins = wins; }
    public int getRank() { return rank; }
    public void setRank(int rank) { this.rank = rank; }
    public int getUploadType() { return uploadType; }
    public void setUploadType(int uploadType) { this.uploadType = uploadType; }

    // the same properties under the names other callers use
    public int getPosition() { return id; }
    public void setDiscount(int id) { this.id = id; }
    public int getVoteState() { return exp; }
    public int getFloorState() { return losses; }
    public int getSchoolId() { return level; }
    public String getSchoolName() { return name; }
    public void setStock(int stock) { wins = stock; }
    public void setSales(int sales) { losses = sales; }
    public void setDiscountValue(int value) { exp = value; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Topic)) return false;
        Topic p = (Topic) o;
        return id == p.id && level == p.level && Objects.equals(name, p.name) && exp == p.exp && losses == p.losses
                && wins == p.wins && rank == p.rank && uploadType == p.uploadType;
    }

    @Override
    public int hashCode() { return Objects.hash(id, level); }
}
