/*
 * Builds the Companion add-on for one recipe. The constructor uses the given appliance's
 * connection type to pick an appliance wrapper and a matching connection holder, then creates the
 * recipe holder and the dashboard container tied to it. The inherited add-on calls are answered by
 * delegating to these objects. After a recipe finishes, a reset is sent through the connection
 * holder, and for a BLE appliance, lookups are refreshed from the BLE manager.
 */
package com.zensavo.cookeat.addons.companion

import android.content.Context
import android.text.SpannableStringBuilder

import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance
import com.zensavo.cookeat.addons.companion.ble.CompanionBleConnectionHolder
import com.zensavo.cookeat.addons.companion.ble.parsers.CompanionFrameParser
import com.zensavo.cookeat.addons.companion.dashboard.CompanionDashboardContainer
import com.zensavo.cookeat.addons.companion.dashboard.CompanionDefaultCookingWidget
import com.zensavo.cookeat.addons.companion.iot.CompanionIotAddonAppliance
import com.zensavo.cookeat.addons.companion.iot.CompanionIotConnectionHolder
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modble.parsers.AbsGSFrameParser
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager

class CompanionAddon(
        private val context: Context,
        addonAppliance: AddonAppliance?,
        recipe: RecipesRecipe?,
        private val iotApplianceService: IotApplianceService,
        private val iotPairingService: IotPairingService,
        addonManager: AddonManager
) : AbsAddon() {

    /**
     * Every init branch assigns this, and it is null only when no appliance was given;
     * getAppliance and onApplianceChanged may replace it later.
     */
    private var companionAppliance: CompanionAppliance?

    private val companionRecipeHolder: CompanionRecipeHolder

    override fun getRecipeHolder(): AbsRecipeHolder = companionRecipeHolder

    /**
     * Set once in init: a BLE or IoT holder for those connection types, and the non-connection
     * holder otherwise, so it is never null.
     */
    private val connectionHolder: CompanionConnectionHolder

    override fun getConnectionHolder(): CompanionConnectionHolder = connectionHolder

    /**
     * The cast holds because init stores a CompanionDashboardContainer in mDashboardContainer.
     */
    override fun getDashboardContainer(): CompanionDashboardContainer = mDashboardContainer as CompanionDashboardContainer

    /**
     * For a BLE appliance, the first appliance the BLE manager reports for the Companion service
     * UUID replaces the stored one. If none is found, the previous value is kept and returned.
     */
    override fun getAppliance(): AddonAppliance? {
        if (isApplianceBle) {
            val foundAppliances = GSBleManager.getInstance().getBleAppliances(CompanionBleAppliance.APPLIANCE_SERVICE_UUID)
            if (!foundAppliances.isEmpty()) {
                companionAppliance = foundAppliances.first() as CompanionBleAppliance
            }
        }
        return companionAppliance
    }

    init {
        // Set before the branch below because every appliance wrapper is built from
        // mAddonAppliance.
        this.mAddonAppliance = addonAppliance
        when {
            addonAppliance != null -> {
                when (addonAppliance.connectionType) {
                    ConnectionType.BLE -> {
                        val bleAppliance = CompanionBleAppliance(mAddonAppliance)
                        companionAppliance = bleAppliance
                        val frameParser: AbsGSFrameParser = CompanionFrameParser(context, CompanionBleAppliance::class.java)
                        connectionHolder = CompanionBleConnectionHolder(id, bleAppliance, frameParser, addonManager)
                    }
                    ConnectionType.IOT -> {
                        val iotAppliance = CompanionIotAddonAppliance(mAddonAppliance)
                        companionAppliance = iotAppliance
                        connectionHolder = CompanionIotConnectionHolder(id, iotAppliance, iotApplianceService, iotPairingService)
                    }
                    else -> {
                        companionAppliance = CompanionBleAppliance(mAddonAppliance)
                        connectionHolder = CompanionNonConnectionHolder()
                    }
                }
            }
            else -> {
                companionAppliance = null
                connectionHolder = CompanionNonConnectionHolder()
            }
        }

        // Built after the connection holder. The dashboard container on the next line needs this
        // holder's id, so these two steps must stay in this order.
        companionRecipeHolder = CompanionRecipeHolder(id, addonManager, recipe)
        mDashboardContainer = CompanionDashboardContainer(id, companionRecipeHolder.id, CompanionDefaultCookingWidget(), addonManager)
    }

    /**
     * Creates a fresh add-on for another recipe, reusing the current appliance, context and both
     * services.
     */
    override fun createAddon(recipe: RecipesRecipe, addonManager: AddonManager): AbsAddon = CompanionAddon(context, mAddonAppliance, recipe, iotApplianceService, iotPairingService, addonManager)

    override fun finishRecipe() {
        super.finishRecipe()
        // Runs after the superclass has finished the recipe and sends a reset through whichever
        // holder init chose.
        connectionHolder.sendResetOperation()
    }

    override fun getApplianceInformation(context: Context, stepIndex: Int): SpannableStringBuilder {
        // A null result from the recipe holder becomes an empty builder, so callers always get
        // text they can append.
        return companionRecipeHolder.getApplicationInformation(context, stepIndex) ?: SpannableStringBuilder()
    }

    override fun getApplianceCategoryName(context: Context): String {
        return context.getString(R.string.companion_appliance_name)
    }

    override fun isRecipeStarted(): Boolean {
        // True if either an automatic or a manual-mode recipe has started on the recipe holder.
        return companionRecipeHolder.isRecipeStarted || companionRecipeHolder.isManualModeRecipeStarted
    }

    override fun onApplianceChanged(appliance: AddonAppliance) {
        super.onApplianceChanged(appliance)
        // Throws ClassCastException if the new appliance does not implement CompanionAppliance.
        companionAppliance = appliance as CompanionAppliance
    }
}
