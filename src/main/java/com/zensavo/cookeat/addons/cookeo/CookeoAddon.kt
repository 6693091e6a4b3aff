/*
 * Wires a Cookeo appliance into the step-by-step recipe addon framework by choosing, at
 * construction, the appliance wrapper, connection holder and dashboard progression widget that fit
 * the appliance's connection type. BLE and IOT appliances get the matching BLE or IoT holder and
 * widget, while any other type, or no appliance at all, falls back to the non-connected holder and
 * widget. The recipe holder and dashboard container share the addon id, and the dashboard also
 * takes the recipe holder's id. The getters then hand these objects to the framework. getAppliance
 * and onApplianceChanged can both replace the stored appliance later.
 */
package com.zensavo.cookeat.addons.cookeo

import android.content.Context
import android.text.SpannableStringBuilder

import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cookeo.ble.CookeoBleConnectionHolder
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance
import com.zensavo.cookeat.addons.cookeo.ble.parsers.CookeoFrameParser
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoBleProgressionWidget
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoDashboardContainer
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoIotProgressionWidget
import com.zensavo.cookeat.addons.cookeo.dashboard.CookeoNonConnectProgressionWidget
import com.zensavo.cookeat.addons.cookeo.iot.CookeoIotAddonAppliance
import com.zensavo.cookeat.addons.cookeo.iot.CookeoIotConnectionHolder
import com.zensavo.cookeat.addons.iot.service.IotApplianceService
import com.zensavo.cookeat.addons.iot.service.IotPairingService
import com.zensavo.modble.beans.GSBleAppliance
import com.zensavo.modble.managers.GSBleManager
import com.zensavo.modrecipes.api.beans.ConnectionType
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer

class CookeoAddon(
    private val context: Context,
    addonAppliance: AddonAppliance?,
    recipe: RecipesRecipe?,
    private val iotApplianceService: IotApplianceService,
    private val iotPairingService: IotPairingService,
    addonManager: AddonManager
) : AbsAddon() {
    private val recipeHolder: CookeoRecipeHolder
    /**
     * Both are set once in init from the connection type; appliance may later be replaced by
     * getAppliance or onApplianceChanged.
     */
    private var connectionHolder: CookeoConnectionHolder? = null
    private var appliance: CookeoAppliance? = null

    init {
        mAddonAppliance = addonAppliance
        // The recipe holder is built first because every dashboard container below needs its id.
        recipeHolder = CookeoRecipeHolder(id, addonManager, recipe)
        if (addonAppliance != null) {
            when (addonAppliance.connectionType) {
                ConnectionType.BLE -> {
                    appliance = CookeoBleAppliance(mAddonAppliance)
                    connectionHolder = CookeoBleConnectionHolder(
                        id,
                        appliance as CookeoBleAppliance,
                        CookeoFrameParser(context, CookeoBleAppliance::class.java),
                        addonManager
                    )
                    mDashboardContainer = CookeoDashboardContainer(
                        id,
                        recipeHolder.id,
                        CookeoBleProgressionWidget(),
                        addonManager
                    )
                }
                ConnectionType.IOT -> {
                    appliance = CookeoIotAddonAppliance(mAddonAppliance)
                    connectionHolder =
                        CookeoIotConnectionHolder(id, appliance as CookeoIotAddonAppliance, iotApplianceService, iotPairingService)
                    mDashboardContainer = CookeoDashboardContainer(
                        id,
                        recipeHolder.id,
                        CookeoIotProgressionWidget(),
                        addonManager
                    )
                }
                else -> {
                    // Other connection types still wrap the appliance as a BLE appliance, but pair
                    // it with the non-connection holder and the non-connect widget.
                    appliance = CookeoBleAppliance(mAddonAppliance)
                    connectionHolder = CookeoNonConnectionHolder()
                    mDashboardContainer = CookeoDashboardContainer(
                        id,
                        recipeHolder.id,
                        CookeoNonConnectProgressionWidget(),
                        addonManager
                    )
                }
            }
        } else {
            // With no appliance the addon stores none, so getAppliance returns null unless its BLE
            // branch finds a scanned appliance.
            appliance = null
            connectionHolder = CookeoNonConnectionHolder()
            mDashboardContainer = CookeoDashboardContainer(
                id,
                recipeHolder.id,
                CookeoNonConnectProgressionWidget(),
                addonManager
            )
        }
    }

    /**
     * Builds a fresh addon for another recipe, reusing this addon's context and IoT services but
     * passing no appliance, so the new addon always takes the non-connected path.
     */
    override fun createAddon(recipe: RecipesRecipe, addonManager: AddonManager): AbsAddon {
        return CookeoAddon(
            context,
            null,
            recipe,
            iotApplianceService,
            iotPairingService,
            addonManager
        )
    }

    override fun getRecipeHolder(): AbsRecipeHolder {
        return recipeHolder
    }

    override fun getConnectionHolder(): ConnectionHolder? {
        return connectionHolder
    }

    override fun getDashboardContainer(): AbsDashboardContainer {
        return mDashboardContainer
    }

    override fun getAppliance(): AddonAppliance? {
        // When the base class marks the appliance as BLE, the stored appliance is overwritten with
        // the first one the BLE manager lists for the Cookeo service UUID; an empty list keeps the
        // previous value.
        if (isApplianceBle) {
            val bleAppliances: List<GSBleAppliance> =
                GSBleManager.getInstance().getBleAppliances(CookeoBleAppliance.APPLIANCE_SERVICE_UUID)
            if (bleAppliances.isNotEmpty()) {
                appliance = bleAppliances.first() as CookeoBleAppliance
            }
        }
        return appliance
    }

    override fun getApplianceInformation(context: Context, stepIndex: Int): SpannableStringBuilder {
        // A null result from the recipe holder becomes an empty builder, so callers always get
        // non-null text.
        return recipeHolder.getApplicationInformation(context, stepIndex) ?: SpannableStringBuilder()
    }

    override fun getApplianceCategoryName(context: Context): String {
        return context.getString(R.string.cookeo_appliance_name)
    }

    override fun onApplianceChanged(appliance: AddonAppliance) {
        super.onApplianceChanged(appliance)
        // The base class handles the change first; the cast requires the new appliance to
        // implement CookeoAppliance.
        this.appliance = appliance as CookeoAppliance
    }
}
