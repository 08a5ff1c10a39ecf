package com.telverex.ziyou.model;

import java.util.Objects;

/**
 * A tag (a forum inside a topic). position is its id, title its name (also read as description).
 * stock, sales and discount are the posting, reply and vote permissions it gives; active marks a
 * tag the user has already seen. quantity 1 opens the tag's page; otherwise category is the web
 * page shown instead.
 */
public class Tag {
    private int position;
    private String title;
    private String imageUrl;
    private int quantity;
    private String category;
    private int stock;
    private int sales;
    private int discount;
    private boolean active;

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return title; }
    public void setDescription(String description) { title = description; }
    public String getName() { return title; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public int getSales() { return sales; }
    public void setSales(int sales) { this.sales = sales; }
    public int getDiscount() { return discount; }
    public void setDiscount(int discount) { this.discount = discount; }
    public void setRating(int rating) { discount = rating; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag p = (Tag) o;
        return position == p.position && Objects.equals(title, p.title) && Objects.equals(imageUrl, p.imageUrl)
                && stock == p.stock && sales == p.sales && discount == p.discount;
    }

    @Override
    public int hashCode() { return position; }
}
