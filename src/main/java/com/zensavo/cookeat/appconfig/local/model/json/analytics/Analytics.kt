/*
 * Holds one SebAnalytics section, and reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.zensavo.cookeat.appconfig.local.model.json.analytics

class Analytics {
    lateinit var sebAnalytics: SebAnalytics
}
