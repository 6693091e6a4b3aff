package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

/**
 * Container that adds nothing to AbsDashboardContainer's behaviour.
 */
public class DefaultDashboardContainer extends AbsDashboardContainer {
    public DefaultDashboardContainer(long addonId, long containerId, AddonManager addonManager) {
        super(addonId, containerId, addonManager);
    }
}
