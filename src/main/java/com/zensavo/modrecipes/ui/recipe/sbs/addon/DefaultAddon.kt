/*
 * An addon for use without a connected appliance. Its init block builds a DefaultRecipeHolder, a
 * NonConnectionHolder and a DefaultDashboardContainer, and the overrides return these objects. The
 * two secondary constructors only pass null for the appliance or the recipe they lack. Step
 * information for the appliance comes from the recipe holder.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.addon

import android.content.Context
import android.text.SpannableStringBuilder

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DefaultDashboardContainer

class DefaultAddon(
    applianceParam: AddonAppliance?,
    recipe: RecipesRecipe?,
    addonManager: AddonManager
) : AbsAddon() {
    private val recipeHolder: DefaultRecipeHolder
    private val connectionHolder: NonConnectionHolder
    /**
     * Creates a new addon for the given recipe. This addon's appliance is not carried over; the
     * new addon gets null.
     */
    override fun createAddon(recipe: RecipesRecipe, addonManager: AddonManager): AbsAddon {
        return DefaultAddon(null, recipe, addonManager)
    }

    override fun getRecipeHolder(): AbsRecipeHolder {
        return recipeHolder
    }

    override fun getConnectionHolder(): ConnectionHolder {
        return connectionHolder
    }

    override fun getDashboardContainer(): AbsDashboardContainer {
        return mDashboardContainer
    }

    override fun getAppliance(): AddonAppliance? {
        return mAddonAppliance
    }

    override fun getApplianceInformation(
        context: Context,
        stepIndex: Int
    ): SpannableStringBuilder? {
        return recipeHolder.getApplicationInformation(context, stepIndex)
    }

    override fun getApplianceCategoryName(context: Context): String? {
        // Fixed label; the context is not used.
        return "Appliance"
    }

    constructor(applianceParam: AddonAppliance?, addonManager: AddonManager) : this(
        applianceParam,
        null,
        addonManager
    )

    constructor(addonManager: AddonManager) : this(null, null, addonManager)

    /**
     * The recipe holder must be built before the dashboard container, because the container is
     * given the holder's id. Both are built with this addon's mId.
     */
    init {
        mAddonAppliance = applianceParam
        recipeHolder = DefaultRecipeHolder(mId, addonManager, recipe)
        connectionHolder = NonConnectionHolder()
        mDashboardContainer = DefaultDashboardContainer(mId, recipeHolder.id, addonManager)
    }
}
