/*
 * Feature flag for the remote control, keyed by REMOTE_CONTROL_FEATURE_KEY; its enabled value can
 * still be changed after construction.
 */
package com.zensavo.modrecipes.ui.feature

import com.zensavo.modcore.service.feature.Feature

/**
 * The remote control of the connected appliances, enabled by the app's configuration.
 */
class RemoteControlFeature(override var enabled: Boolean) : Feature {

    override val featureKey: String = REMOTE_CONTROL_FEATURE_KEY
}
