/*
 * Holds a wheel section's title, colour and enabled flag; the title and flag can change after
 * creation, the colour cannot.
 */
package com.zensavo.modrecipes.ui.widget.drawings.model;

import androidx.annotation.ColorInt;

/**
 * One equal part of a wheel: its title, its colour, and whether it can be chosen.
 */
public class Section {

    private String mTitle;
    @ColorInt
    private final int mColor;
    /**
     * New sections can be chosen until setEnabled(false) is called.
     */
    private boolean mEnabled = true;

    public Section(String title, @ColorInt int color) {
        mTitle = title;
        mColor = color;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @ColorInt
    public int getColor() {
        return mColor;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
