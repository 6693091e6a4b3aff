/*
 * Builds one addon for an appliance that has no device connection and wires up its three parts: a
 * connection holder, a recipe holder and a dashboard container. Each part gets this addon's id and
 * the AddonManager, so they find one another through the manager by id instead of holding direct
 * references. The dashboard container also gets the recipe holder's id. The addon's appliance
 * category name comes from a string resource, and it gives no per-step appliance information.
 */
package com.zensavo.cookeat.addons.cookingconnect.dashboard;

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

public class CopAddon extends AbsAddon {

    private CopRecipeHolder mRecipeHolder;
    private NonConnectionHolder mConnectionHolder;

    public CopAddon(AddonAppliance addonAppliance, RecipesRecipe recipe, AddonManager addonManager) {
        this.mConnectionHolder = new CopConnectionHolder(getId(), addonManager);
        // The recipe holder must exist before the dashboard container is built, because the next
        // line reads its id.
        this.mRecipeHolder = new CopRecipeHolder(getId(), addonManager, recipe);
        this.mDashboardContainer = new CopDashboardContainer(getId(), mRecipeHolder.getId(), addonManager);

        mAddonAppliance = addonAppliance;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe, AddonManager addonManager) {
        // Factory for a new instance for another recipe; that instance starts with no appliance.
        return new CopAddon(null, recipe, addonManager);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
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
    public String getApplianceCategoryName(Context context) {
        return context.getString(R.string.cop_appliance_name);
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepNumber) {
        // Gives no appliance text for any step number.
        return null;
    }
}
