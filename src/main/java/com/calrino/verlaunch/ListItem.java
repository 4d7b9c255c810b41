package com.calrino.verlaunch;

/**
 * One row of the start menu: an image resource and its text.
 */
public class ListItem {
    /**
     * This is a drawable resource id. It stays 0, and text stays null, until the setters are
     * called.
     */
    private int imageId;
    private String text;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
