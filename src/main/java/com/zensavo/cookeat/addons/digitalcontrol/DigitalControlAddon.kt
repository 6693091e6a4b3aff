/*
 * Builds one digital-control addon from an optional appliance, a recipe and the shared
 * AddonManager. It wires together a recipe holder, a dashboard container and a connection holder,
 * which the base AbsAddon exposes through its getters. The constructor creates all three once, so
 * each getter returns the same instance for the addon's lifetime. The dashboard gets back to this
 * addon's data through the AddonManager, using the ids handed to it here.
 */
package com.zensavo.cookeat.addons.digitalcontrol

import android.content.Context
import android.text.SpannableStringBuilder

import com.zensavo.cookeat.R
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer

class DigitalControlAddon(addonAppliance: AddonAppliance?, recipe: RecipesRecipe?, addonManager: AddonManager) : AbsAddon() {

    private val connectionHolder: ConnectionHolder
    private val digitalControlRecipeHolder: DigitalControlRecipeHolder
    private val dashboardContainer: DigitalControlDashboardContainer

    init {
        mAddonAppliance = addonAppliance
        connectionHolder = NonConnectionHolder()
        // The holder must exist before the dashboard, because the dashboard's constructor takes
        // the holder's id.
        digitalControlRecipeHolder = DigitalControlRecipeHolder(id, addonManager, recipe)
        dashboardContainer = DigitalControlDashboardContainer(id, digitalControlRecipeHolder.id, addonManager)
    }

    override fun createAddon(recipe: RecipesRecipe?, addonManager: AddonManager): AbsAddon {
        // Copies made through this factory carry no appliance, so getAppliance returns null for
        // them.
        return DigitalControlAddon(null, recipe, addonManager)
    }

    override fun getRecipeHolder(): AbsRecipeHolder? {
        return digitalControlRecipeHolder
    }

    override fun getDashboardContainer(): AbsDashboardContainer {
        return dashboardContainer
    }

    override fun getAppliance(): AddonAppliance? {
        return mAddonAppliance
    }

    override fun getConnectionHolder(): ConnectionHolder {
        return connectionHolder
    }

    override fun getApplianceInformation(context: Context?, recipeStepIndex: Int): SpannableStringBuilder? {
        // The cast holds because getRecipeHolder returns the field built in init, and the holder
        // supplies the text for the given step index.
        return (getRecipeHolder() as DigitalControlRecipeHolder).getApplicationInformation(context, recipeStepIndex)
    }

    override fun getApplianceCategoryName(context: Context): String {
        return context.getString(R.string.digital_control_appliance_name)
    }
}
