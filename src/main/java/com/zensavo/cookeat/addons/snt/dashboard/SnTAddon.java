/*
 * Bundles one addon from a recipe holder, a dashboard container and an appliance, and exposes each
 * through the AbsAddon getters. The constructor builds the holder first because the container is
 * given the holder's id, and both share the addon id and AddonManager so each can later look the
 * other up by id. Appliance text is delegated to the holder, while the category name comes from a
 * string resource.
 */
package com.zensavo.cookeat.addons.snt.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;

public class SnTAddon extends AbsAddon {

    private SnTRecipeHolder mSntRecipeHolder;
    /**
     * A fixed NonConnectionHolder is created with each addon and is what getConnectionHolder
     * returns.
     */
    private NonConnectionHolder mConnectionHolder = new NonConnectionHolder();

    public SnTAddon(AddonAppliance addonAppliance, RecipesRecipe recipesRecipe, AddonManager addonManager) {
        mSntRecipeHolder = new SnTRecipeHolder(getId(), addonManager, recipesRecipe);
        mDashboardContainer = new SnTDashboardContainer(getId(), mSntRecipeHolder.getId(), addonManager);
        mAddonAppliance = addonAppliance;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe, AddonManager addonManager) {
        // Instances made by this factory have a null appliance, so getAppliance returns null for
        // them.
        return new SnTAddon(null, recipe, addonManager);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mSntRecipeHolder;
    }

    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    @Override
    public AddonAppliance getAppliance() {
        return mAddonAppliance;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        // Returns null when the recipe holder has no recipe set.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    @Override
    public String getApplianceCategoryName(Context context) {
        // Read from resources rather than the appliance, so it works even when the appliance is
        // null.
        return context.getString(R.string.snt_appliance_name);
    }

}
