/*
 * Immutable value read by KitchenwareAdapter. The adapter uses the kitchenware bean for name,
 * image and key, and the selected flag for the row's look and whether it reacts to clicks.
 */
package com.zensavo.modrecipes.ui.recipe.detail.adapter;

import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;

/**
 * One kitchenware of a recipe, with the appliance it is declared for and whether the user owns it.
 */
public class KitchenwareAdapterItem {

    private final RecipesKitchenware mRecipesKitchenware;
    private final String mApplianceId;
    private final String mApplianceGroup;
    /**
     * Fixed at construction. A change of ownership needs a new item and a new list handed to the
     * adapter.
     */
    private final boolean mIsSelected;

    public KitchenwareAdapterItem(RecipesKitchenware recipesKitchenware, String applianceId, String applianceGroup,
                                  boolean isSelected) {
        mRecipesKitchenware = recipesKitchenware;
        mApplianceId = applianceId;
        mApplianceGroup = applianceGroup;
        mIsSelected = isSelected;
    }

    public RecipesKitchenware getRecipesKitchenware() {
        return mRecipesKitchenware;
    }

    public String getApplianceId() {
        return mApplianceId;
    }

    public String getApplianceGroup() {
        return mApplianceGroup;
    }

    public boolean isSelected() {
        return mIsSelected;
    }
}
