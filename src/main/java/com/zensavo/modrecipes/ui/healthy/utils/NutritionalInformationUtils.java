/*
 * Static helpers that read a RecipesHierarchicalPnnsPortion. They fall back to null, 0 or an empty
 * name when a nested group, recommendation or frequency is missing, so callers need no null checks
 * of their own. They also find the group that fills its recommendation the most, and format
 * quantities for display.
 */
package com.zensavo.modrecipes.ui.healthy.utils;

import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsPortion;

import java.util.List;
import java.util.Locale;

/**
 * Reads a food group's portion of a recipe's nutrition.
 */
public final class NutritionalInformationUtils {

    private NutritionalInformationUtils() {
    }

    public static String getKey(RecipesHierarchicalPnnsPortion portion) {
        // Null when the portion has no group.
        return portion.getHierarchicalPnnsGroup() == null ? null : portion.getHierarchicalPnnsGroup().getKey();
    }

    public static String getTitle(RecipesHierarchicalPnnsPortion portion) {
        return portion.getHierarchicalPnnsGroup() == null ? "" : portion.getHierarchicalPnnsGroup().getName();
    }

    public static double getRecommendedPortion(RecipesHierarchicalPnnsPortion portion) {
        // 0 without a recommended portion, so ratio computations fall back to 0 instead of
        // dividing by zero.
        return portion.getRecommendedPortion() == null ? 0 : portion.getRecommendedPortion().getQuantity();
    }

    public static String getFrequencyName(RecipesHierarchicalPnnsPortion portion) {
        return portion.getFrequency() == null ? "" : portion.getFrequency().getName();
    }

    /**
     * The groups have no picture of their own here.
     */
    public static String getImageUrl(RecipesHierarchicalPnnsPortion portion) {
        return "";
    }

    /**
     * The key of the group whose recommended portion the recipe fills the most, null for none.
     */
    public static String getFullestPnnsKey(List<RecipesHierarchicalPnnsPortion> portions) {
        String fullestKey = null;
        // Starting at -1 means the first portion always wins at first, even with a ratio of 0. A
        // later portion must be strictly greater to replace it, so ties keep the earlier group.
        double fullestRatio = -1;
        for (RecipesHierarchicalPnnsPortion portion : portions) {
            double recommended = getRecommendedPortion(portion);
            // Example: A with 1 of 2 gives 0.5, B with 3 of 2 gives 1.5, and C without a
            // recommendation gives 0, so B's key is returned. An empty list returns null, and so
            // does a winner with no group.
            double ratio = recommended > 0 ? portion.getQuantity() / recommended : 0;
            if (ratio > fullestRatio) {
                fullestRatio = ratio;
                fullestKey = getKey(portion);
            }
        }
        return fullestKey;
    }

    /**
     * A quantity without a useless decimal part: 2.0 gives "2", 1.5 gives "1.5".
     */
    public static String format(double quantity) {
        // rint tests for a whole number, which is printed through long. Other values get one
        // decimal with HALF_UP, e.g. 2.46 gives "2.5". Locale.ROOT keeps the dot as the decimal
        // separator in every locale.
        return quantity == Math.rint(quantity) ? String.valueOf((long) quantity) : String.format(Locale.ROOT, "%.1f", quantity);
    }
}
