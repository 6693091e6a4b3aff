/*
 * Wires a grill into the step-by-step recipe dashboard by creating the recipe holder, the
 * dashboard container and a connection holder suited to how the appliance connects. A single frame
 * parser, set through setFrameParser, is shared by all instances and handed to each BLE connection
 * holder at construction. It must therefore be set before such an addon is built. getAppliance
 * swaps in the grill the BLE manager found, when there is one.
 */
package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.parsers.OptiGrillFrameParser;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.List;

/**
 * Dashboard addon for the grill, built as the fryer's: a BLE connection holder for an appliance
 * that connects over BLE, a NonConnectionHolder otherwise.
 */
public class OptiGrillAddon extends AbsAddon {
    private static OptiGrillFrameParser sFrameParser;

    private final OptiGrillRecipeHolder mOptiGrillRecipeHolder;
    private final ConnectionHolder mConnectionHolder;
    private OptiGrill mOptiGrill;

    /**
     * One parser serves every grill addon; the one it replaces stops receiving frames.
     */
    public static void setFrameParser(OptiGrillFrameParser frameParser) {
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        sFrameParser = frameParser;
    }

    public OptiGrillAddon(AddonAppliance appliance, RecipesRecipe recipe, AddonManager addonManager) {
        super();

        mAddonAppliance = appliance;
        if (appliance != null) {
            mOptiGrill = new OptiGrill(appliance);
            // Only a BLE appliance gets a live holder, and it reads sFrameParser now, so a parser
            // set later is not seen by this addon.
            mConnectionHolder = appliance.getConnectionType() == ConnectionType.BLE
                    ? new OptiGrillBleConnectionHolder(getId(), mOptiGrill, sFrameParser, addonManager)
                    : new NonConnectionHolder();
        } else {
            // Without an appliance there is no grill yet, and mOptiGrill stays null until
            // getAppliance finds one.
            mConnectionHolder = new NonConnectionHolder();
        }

        mOptiGrillRecipeHolder = new OptiGrillRecipeHolder(getId(), addonManager, recipe);
        // The dashboard container is built after the recipe holder because it needs the holder's
        // id.
        mDashboardContainer = new OptiGrillDashboardContainer(getId(), mOptiGrillRecipeHolder.getId(), addonManager);
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe detailedRecipe, AddonManager addonManager) {
        // Passes no appliance, so the new addon starts without a grill and with a
        // NonConnectionHolder.
        return new OptiGrillAddon(null, detailedRecipe, addonManager);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mOptiGrillRecipeHolder;
    }

    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    /**
     * The grill the BLE manager knows, once it found one, stands for the addon's appliance.
     */
    @Override
    public AddonAppliance getAppliance() {
        if (isApplianceBle()) {
            // Takes the first appliance offering the grill's service UUID and casts it, so it
            // assumes that appliance is an OptiGrill.
            List<GSBleAppliance> appliances = GSBleManager.getInstance().getBleAppliances(OptiGrill.APPLIANCE_SERVICE_UUID);
            if (!appliances.isEmpty()) {
                mOptiGrill = (OptiGrill) appliances.get(0);
            }
        }
        // With no BLE appliance found, the last grill is kept, which is null if there never was
        // one.
        return mOptiGrill;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        // Delegates to the recipe holder's getApplicationInformation with the same step index.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    @Override
    public String getApplianceCategoryName(Context context) {
        return context.getString(R.string.optigrill_appliance_name);
    }
}
