/*
 * Reports the appliance as cooking exactly while the recipe holder's step timer runs, since there
 * is no real device to ask.
 */
package com.zensavo.cookeat.addons.cookingconnect.dashboard;

import com.zensavo.modrecipes.api.connectionholder.NonConnectionHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

public class CopConnectionHolder extends NonConnectionHolder {

    private AddonManager mAddonManager;
    private long mAddonId;

    CopConnectionHolder(long addonId, AddonManager addonManager) {
        mAddonManager = addonManager;
        mAddonId = addonId;
    }

    @Override
    public boolean isApplianceCooking() {
        return getRecipeHolder().isTimerRunning();
    }

    private CopRecipeHolder getRecipeHolder() {
        // The holder is looked up through the manager on each call rather than stored. The cast
        // assumes the addon with this id holds a CopRecipeHolder.
        return (CopRecipeHolder) mAddonManager.getAddonForId(mAddonId).getRecipeHolder();
    }
}
