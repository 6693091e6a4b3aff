/*
 * Builds a kitchen scale connection holder for an activity and gives it a listener that starts the
 * pairing tutorial when the holder asks. That listener swaps in the pairing configuration from the
 * builder, registers exit listeners and launches the tutorial activity, either plainly or for a
 * result.
 */
package com.zensavo.cookeat.kitchenscale;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

public class KitchenScaleHelper {

    private KitchenScaleHelper() {
        // Empty constructor
    }

    /**
     * A null request code makes the tutorial start with startActivity, so no result comes back to
     * the activity.
     */
    public static KitchenScaleConnectionHolder getConnectionHolder(Activity activity, AddonManager addonManager) {
        return getConnectionHolder(activity, null, addonManager);
    }

    /**
     * Build and return a {@link KitchenScaleConnectionHolder} instance for the activity provided in argument
     *
     * @param activity
     *     The activity which will use the kitchens scale
     */
    public static KitchenScaleConnectionHolder getConnectionHolder(Activity activity,
        @Nullable Integer requestCode, AddonManager addonManager) {

        KitchenScaleConnectionHolder connectionHolder = new KitchenScaleConnectionHolder(activity, addonManager);
        // The lambda captures the activity and request code, so they stay referenced for as long
        // as the holder keeps this listener.
        connectionHolder.setStartPairingActivityListener((builder, callback) -> {
            // When the application has not finished starting, nothing happens: no configuration is
            // loaded, the caller's callback is not registered and no exit event will reach it.
            if (!((CookeatApplication) activity.getApplication()).isApplicationStarted()) {
                return;
            }

            // Load the new pairing configuration
            GSPairingApi.getInstance().unloadConfiguration();
            // The previous configuration is unloaded first so the builder's configuration replaces
            // it rather than being added to it.
            GSPairingApi.getInstance().loadConfiguration(builder.build());

            // Add listener if exists
            if (callback != null) {
                // The caller's callback is added as is and never removed here, so removing it is
                // the caller's responsibility.
                GSPairingApi.getInstance().addExitTutorialListener(callback);
            }

            // Add an internal callback that removes itself once the tutorial is exited.
            GSPairingApi.getInstance().addExitTutorialListener(new GSPairingExitTutorialListener() {

                @Override
                public void onExitSuccess() {
                    // Each exit outcome (success, cancel or fail) removes this internal listener,
                    // so it does not pile up across pairing runs.
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }

                @Override
                public void onExitCancel() {
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }

                @Override
                public void onExitFail(boolean fromUserAction) {
                    GSPairingApi.getInstance().removeExitTutorialListener(this);
                }
            });

            // Start the activity
            Intent spapIntent = new Intent(activity, GSPairingTutorialActivity.class);
            // CLEAR_TOP finishes any activities above an existing tutorial instance in the task
            // instead of stacking a second copy on top.
            spapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (requestCode == null) {
                activity.startActivity(spapIntent);
            } else {
                // With a request code, the exit result is delivered to the activity's
                // onActivityResult under that code.
                activity.startActivityForResult(spapIntent, requestCode);
            }
        });
        return connectionHolder;
    }
}
