/*
 * Handles a timer broadcast. After the base receiver's own handling, it reads a deeplink from the
 * notification extras, takes an addon's functional id and a step index from its query, and resumes
 * that addon. Resuming posts a sticky timer event for the addon, restores its step index and
 * reconnects a paired Bluetooth appliance.
 */
package com.zensavo.cookeat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.modnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

public class CktTimerBroadcastReceiver extends GSTimerBroadcastReceiver {

  private AddonManager mAddonManager;

  @Override public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    // The manager is fetched from Koin on each broadcast, so the field holds whatever instance the
    // container returns for the latest call.
    mAddonManager = KoinJavaComponent.get(AddonManager.class);
    Bundle bundle = intent.getExtras();
    if (bundle != null && bundle.containsKey("BUNDLE_NOTIFICATION")) {
      String timerDeeplink = bundle.getString("INTENT_URI");
      if (timerDeeplink != null) {
        Uri uri = Uri.parse(timerDeeplink);
        // Extract from the deeplink the functional id of the addon that was notified
        String addonFunctionalId =
            UriQueryParameterHelper.getStringQueryParameter(uri, "variantId", "");
        // The position of the step
        int currentStepIndex =
            UriQueryParameterHelper.getIntQueryParameter(uri, "EXTRA_CURRENT_STEP_INDEX", -1);

        // Check that the params extracted are correct
        if (!TextUtils.isEmpty(addonFunctionalId) && currentStepIndex >= 0) {

          if (mAddonManager.getAddonForRecipeFunctionalId(addonFunctionalId) != null) {
            AbsAddon addon = mAddonManager.getAddonForRecipeFunctionalId(addonFunctionalId);

            EventBus.getDefault().postSticky(new TimerEvent(0L, addon.getId()));
            addon.setStepIndex(currentStepIndex);
            // If a bluetooth appliance is already paired, reconnect to it
            if (AppliancePrefHelper.isBleApplianceAlreadyPaired(addon.getDomain())) {
              addon.getConnectionHolder().connect(true);
            }
          }
        }
      }
    }
  }
}
