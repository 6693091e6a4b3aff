/*
 * Mutable holder for a weighing-availability flag and a float range, which stay false and 0 until
 * their setters are called.
 */
package com.zensavo.modrecipes.api.ingredients;

public class RecipesWeighingConfiguration {

    private boolean mIsAvailable;
    private float mRange;

    public boolean isAvailable() {
        return mIsAvailable;
    }

    public void setAvailable(boolean available) {
        mIsAvailable = available;
    }

    public float getRange() {
        return mRange;
    }

    public void setRange(float range) {
        mRange = range;
    }

}
