/*
 * Immutable row model for NutritionalInformationListAdapter. The type picks the row's span and
 * layout branch. Main rows use the title, the quantities, the frequency or detected portion, and
 * the color. Sub rows use the portions list.
 */
package com.zensavo.modrecipes.ui.healthy.adapter;

import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsPortion;

import java.util.List;

/**
 * One food group of a recipe's nutrition (its portions against the recommended ones), or the row of
 * its sub groups' portions.
 */
public class NutritionalInformationListItem {

    private final String mTitle;
    private final double mQuantity;
    private final double mRecommendedPortion;
    private final String mFrequencyName;
    private final String mDetectedPortion;
    private final int mColor;
    /**
     * Decides the adapter's span and which fields the adapter displays.
     */
    private final NutritionalInformationListAdapter.TYPE mType;
    private final List<RecipesHierarchicalPnnsPortion> mPortions;

    public NutritionalInformationListItem(String title, double quantity, double recommendedPortion, String frequencyName,
                                          String detectedPortion, int color, String imageUrl,
                                          NutritionalInformationListAdapter.TYPE type,
                                          List<RecipesHierarchicalPnnsPortion> portions, boolean withThumbnail) {
        mTitle = title;
        mQuantity = quantity;
        mRecommendedPortion = recommendedPortion;
        mFrequencyName = frequencyName;
        mDetectedPortion = detectedPortion;
        mColor = color;
        mType = type;
        // The list is kept as passed, not copied.
        mPortions = portions;
    }

    public String getTitle() {
        return mTitle;
    }

    public double getQuantity() {
        return mQuantity;
    }

    public double getRecommendedPortion() {
        return mRecommendedPortion;
    }

    /**
     * The share of the recommended portion the recipe holds, 0 without a recommendation.
     */
    public double getRatio() {
        // Quantity 3 against a recommended 2 gives 1.5. A recommended portion of 0 or less gives
        // 0, which avoids dividing by zero.
        return mRecommendedPortion > 0 ? mQuantity / mRecommendedPortion : 0;
    }

    public String getFrequencyName() {
        return mFrequencyName;
    }

    public String getDetectedPortion() {
        return mDetectedPortion;
    }

    public int getColor() {
        return mColor;
    }

    public NutritionalInformationListAdapter.TYPE getType() {
        return mType;
    }

    public List<RecipesHierarchicalPnnsPortion> getPortions() {
        return mPortions;
    }
}
