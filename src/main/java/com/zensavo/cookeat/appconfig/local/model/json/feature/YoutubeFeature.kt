/*
 * Holds a single required API key string with no default.
 */
package com.zensavo.cookeat.appconfig.local.model.json.feature

data class YoutubeFeature(val apiKey: String)
