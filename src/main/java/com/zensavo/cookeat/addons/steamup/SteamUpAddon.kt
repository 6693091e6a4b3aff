/*
 * Plugs a steam appliance into the step-by-step recipe addon framework by tying one recipe holder,
 * one dashboard container and one connection holder to a single addon id. The init block builds
 * all three once, and the getters hand back those same instances, so holder and dashboard state
 * are shared for the addon's lifetime. Appliance information for a step is delegated to the recipe
 * holder, and the category name comes from a string resource.
 */
package com.zensavo.cookeat.addons.steamup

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

class SteamUpAddon(addonApplianceInterfaced: AddonAppliance?,recipe: RecipesRecipe?, addonManager: AddonManager) : AbsAddon() {

    private val connectionHolder: ConnectionHolder
    private val steamUpRecipeHolder: SteamUpRecipeHolder
    private val dashboardContainer: SteamUpDashboardContainer

    init {
        mAddonAppliance = addonApplianceInterfaced
        connectionHolder = NonConnectionHolder()
        // The holder is built before the dashboard because the dashboard is keyed by the holder's
        // id as well as by this addon's id.
        steamUpRecipeHolder = SteamUpRecipeHolder(id, addonManager, recipe)
        dashboardContainer = SteamUpDashboardContainer(id, steamUpRecipeHolder.id, addonManager)
    }

    override fun createAddon(recipe: RecipesRecipe?, addonManager: AddonManager): AbsAddon {
        return SteamUpAddon(null,recipe, addonManager)
    }

    override fun getRecipeHolder(): AbsRecipeHolder {
        return steamUpRecipeHolder
    }

    override fun getConnectionHolder(): ConnectionHolder {
        return connectionHolder
    }

    override fun getDashboardContainer(): AbsDashboardContainer {
        return dashboardContainer
    }

    override fun getAppliance(): AddonAppliance? {
        return mAddonAppliance
    }

    override fun getApplianceInformation(context: Context?, stepIndex: Int): SpannableStringBuilder? {
        return (recipeHolder as SteamUpRecipeHolder).getApplicationInformation(context, stepIndex)
    }

    override fun getApplianceCategoryName(context: Context): String {
        return context.getString(R.string.steamup_appliance_name)
    }
}
