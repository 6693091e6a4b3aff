/*
 * Gets the flag by reading a boolean resource through the given Context, so its value follows
 * whichever resource configuration is active.
 */
package com.zensavo.modapplianceselection.ui.configuration.v3enabling

import android.content.Context

import com.zensavo.modapplianceselection.ui.R

class IsApplianceSelectionV3EnabledUseCaseImpl(private val context: Context) : IsApplianceSelectionV3EnabledUseCase {

    override fun invoke() = context.resources.getBoolean(R.bool.appliance_selection_v3_enabled)
}
