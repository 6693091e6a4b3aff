/*
 * Immutable holder of one apiKey string, with value-based equality and copy.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class BatchFeature(val apiKey: String)
