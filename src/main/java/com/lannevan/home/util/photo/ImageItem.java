package com.lannevan.home.util.photo;

/**
 * An image on the device and whether it is chosen.
 */
public class ImageItem {

    private String imagePath;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
