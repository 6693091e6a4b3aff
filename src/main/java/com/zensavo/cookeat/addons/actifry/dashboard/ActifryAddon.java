/*
 * Connects an Actifry fryer to the step-by-step recipe addon framework. The constructor builds an
 * appliance bean, a connection holder, a recipe holder and a dashboard container, all keyed by
 * this addon's id. The connection holder is BLE-backed only when an appliance is supplied and
 * reports a BLE connection type; otherwise a NonConnectionHolder is used. One static frame parser
 * is shared by every instance and should be set through setFrameParser before BLE addons are
 * built, because the constructor hands the current value to the connection holder. getAppliance
 * refreshes the cached appliance from the BLE manager on every call.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.ble.parsers.ActifryFrameParser;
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

public class ActifryAddon extends AbsAddon {
    /**
     * Shared by all instances and replaced only through setFrameParser.
     */
    private static ActifryFrameParser sFrameParser;

    private ActifryRecipeHolder mActifryRecipeHolder;

    private ConnectionHolder mConnectionHolder;

    private Actifry mActifry;

    /**
     * Sets static frame parser.
     *
     * @param frameParser frame parser
     */
    public static void setFrameParser(ActifryFrameParser frameParser) {
        // The outgoing parser is unregistered first, so it does not keep receiving alongside the
        // new one.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }

        sFrameParser = frameParser;
    }

    /**
     * Creates a new ActifryAddon.
     *
     * @param appliance   Actifry instance
     * @param fakeRecipe  recipe of the addon
     * @param addonManager addon manager of SBS
     */
    public ActifryAddon(AddonAppliance appliance, RecipesRecipe fakeRecipe, AddonManager addonManager) {
        super();

        mAddonAppliance = appliance;

        if (mAddonAppliance != null) {
            mActifry = new Actifry(appliance);

            if (mAddonAppliance.getConnectionType() == ConnectionType.BLE) {
                // The holder keeps the parser reference current at construction; a later
                // setFrameParser call does not reach holders that already exist.
                mConnectionHolder = new ActifryBleConnectionHolder(getId(), mActifry, sFrameParser, addonManager);
            } else {
                mConnectionHolder = new NonConnectionHolder();
            }
        } else {
            mActifry = null;
            mConnectionHolder = new NonConnectionHolder();
        }

        // The recipe holder is built whether or not an appliance exists, and it must come before
        // the dashboard container, which needs its id.
        mActifryRecipeHolder = new ActifryRecipeHolder(getId(), addonManager, fakeRecipe);
        mDashboardContainer = new ActifryDashboardContainer(getId(), mActifryRecipeHolder.getId(), addonManager);
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe detailedRecipe, AddonManager addonManager) {
        // Passing a null appliance means an addon created this way always gets a null Actifry and
        // a NonConnectionHolder.
        return new ActifryAddon(null, detailedRecipe, addonManager);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mActifryRecipeHolder;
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
        // For BLE, the first appliance advertising the Actifry service UUID replaces the cached
        // one; if none is found, the previous value is returned, which may be null.
        if (isApplianceBle()) {
            List<GSBleAppliance> appliances = GSBleManager.getInstance().getBleAppliances(Actifry.APPLIANCE_SERVICE_UUID);

            if (!appliances.isEmpty()) {
                mActifry = (Actifry) appliances.get(0);
            }
        }

        return mActifry;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        // Delegates to the recipe holder, so the text depends on the recipe and step it holds.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    @Override
    public String getApplianceCategoryName(Context context) {
        return context.getString(R.string.actifry_appliance_name);
    }
}
