package com.evtevio.Timesofstyles.ApiModel;

/**
 * One product of the filter grid, filled from a reply row. fav starts as "0" (not in the
 * wishlist) because the grid reads it on every bind; selected marks the item for sharing.
 */
public class ProductItem {
    private String pid;
    private String product_name;
    private String thumb;
    private String amount;
    private String color;
    private String size;
    private String image;
    private String fav = "0";
    private boolean selected;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFav() {
        return fav;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
