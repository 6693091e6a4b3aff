/*
 * Wraps a frame view whose first child is an ImageView, and keeps the pin's value, name, colour
 * and visibility beside it. Visibility is tracked in mVisible alongside the view's own, so
 * isVisible reflects only calls to display and hide. The value is only stored here; callers work
 * out the screen position and pass it to changePosition.
 */
package com.zensavo.modrecipes.ui.widget.drawings.model;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * A pin on a wheel: a frame holding the pin's picture, placed at a value of the wheel (0 to 100),
 * with the name and colour of what it marks.
 */
public class Anchor {

    private float mValue;
    private final FrameLayout mFrameLayout;
    private final ImageView mImageView;
    private String mName;
    @ColorInt
    private int mColor;
    private boolean mVisible;

    public Anchor(float value, FrameLayout frameLayout, @DrawableRes int imageRes, String name) {
        mValue = value;
        mFrameLayout = frameLayout;
        // The cast throws ClassCastException unless the frame's first child is an ImageView, and
        // an empty frame leaves null here.
        mImageView = (ImageView) frameLayout.getChildAt(0);
        mName = name;
        changeAnchorImage(imageRes);
        // Every anchor starts invisible until display is called; INVISIBLE still keeps its layout
        // space.
        hide();
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setColor(@ColorInt int color) {
        mColor = color;
    }

    public void display() {
        mVisible = true;
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mVisible = false;
        mFrameLayout.setVisibility(View.INVISIBLE);
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void changeAnchorImage(@DrawableRes int imageRes) {
        mImageView.setImageResource(imageRes);
    }

    /**
     * Tints the pin with the colour, which becomes the anchor's colour.
     */
    public void colorAnchor(@ColorInt int color) {
        mColor = color;
        mImageView.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * Places the pin centred on x, its top at y.
     */
    public void changePosition(float x, float y) {
        // Uses the declared layout width, so a frame 40 wide placed at x 100 gets 80 as its left
        // edge.
        mFrameLayout.setX(x - mFrameLayout.getLayoutParams().width / 2f);
        mFrameLayout.setY(y);
    }

    public void startAnimation(Animation animation) {
        mFrameLayout.startAnimation(animation);
    }
}
