/*
 * Immutable row model: the three values are fixed in the constructor. ImageCellListAdapter shows
 * the title and image, and hands the whole item, key included, to its click listener.
 */
package com.zensavo.modrecipes.ui.foodcooking.list;

/**
 * One cell of an image cell list: its picture, its title and the key of what it opens (a food's
 * marketing food, a pack's id).
 */
public class ImageCellItem {

    private final String mImageUrl;
    private final String mTitle;
    private final String mKey;

    public ImageCellItem(String imageUrl, String title, String key) {
        mImageUrl = imageUrl;
        mTitle = title;
        mKey = key;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getKey() {
        return mKey;
    }
}
