/*
 * Immutable pair of appName and appId, with value-based equality and copy.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class FacebookFeature(val appName: String, val appId: String)
