/*
 * Holds a weighing flag and range, defaulting to disabled and 0.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class WeighingFeature(val isEnabled: Boolean = false, val range: Float = 0f)
