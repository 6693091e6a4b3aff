/*
 * Holds analytics settings as three lateinit strings and a verbose flag that defaults to false.
 */
package com.zensavo.cookeat.appconfig.local.model.json.analytics

class SebAnalytics {
    lateinit var ssid: String
    lateinit var environment: String
    lateinit var appName: String
    var isVerboseMode: Boolean = false
}
