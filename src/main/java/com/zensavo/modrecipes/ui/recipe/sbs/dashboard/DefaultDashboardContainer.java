package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Container that adds nothing to AbsDashboardContainer's behaviour but following its add-on's
 * timer, which the add-on registers it on the bus for once its recipe starts.
 */
public class DefaultDashboardContainer extends AbsDashboardContainer {
    public DefaultDashboardContainer(long addonId, long containerId, AddonManager addonManager) {
        super(addonId, containerId, addonManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        if (timerEvent.mAddonId == getAddonId()) {
            refreshView();
        }
    }
}
