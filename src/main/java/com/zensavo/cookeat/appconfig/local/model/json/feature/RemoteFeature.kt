/*
 * Holds a remote-feature on/off flag that defaults to disabled.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class RemoteFeature(val isEnabled: Boolean = false)
