/*
 * Wires the cake-factory appliance into the add-on framework. The constructor builds a recipe
 * holder and a dashboard container, gives it a connection holder that never connects, and stores
 * the appliance it was passed. The overridden getters return these objects to the framework.
 * Appliance information for a step is passed on to the recipe holder, and the category name is
 * read from a string resource.
 */
package com.zensavo.cookeat.addons.cakefactory.dashboard;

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

public class CakeFactoryAddon extends AbsAddon {

    private ConnectionHolder mConnectionHolder;
    private CakeFactoryRecipeHolder mCakeFactoryRecipeHolder;

    public CakeFactoryAddon(AddonAppliance addonAppliance, RecipesRecipe recipe, AddonManager addonManager) {
        mConnectionHolder = new NonConnectionHolder();
        // The recipe holder has to be created before the dashboard container, because the
        // container is built with the holder's id.
        mCakeFactoryRecipeHolder = new CakeFactoryRecipeHolder(getId(), addonManager, recipe);
        mDashboardContainer = new CakeFactoryDashboardContainer(getId(), mCakeFactoryRecipeHolder.getId(), addonManager);
        mAddonAppliance = addonAppliance;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe, AddonManager addonManager) {
        // This creates a fresh add-on for a recipe and passes null as the appliance, so
        // getAppliance on the new instance returns null.
        return new CakeFactoryAddon(null, recipe, addonManager);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mCakeFactoryRecipeHolder;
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
        // This goes through getRecipeHolder instead of the field, so it returns the holder's text
        // for the given step, or null while no recipe is set.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    @Override
    public String getApplianceCategoryName(Context context) {
        return context.getString(R.string.cakefactory_appliance_name);
    }
}
