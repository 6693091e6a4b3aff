/*
 * Copies analytics settings between the shared model and the Realm storage classes, in both
 * directions. Each internal extension creates a new outer object and hands the nested seb
 * analytics block to a private helper. That helper also creates a new object and copies its four
 * fields one by one. Input and output objects share nothing apart from the field values
 * themselves.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.analytics.SebAnalytics
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.AnalyticsRealm
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.SebAnalyticsRealm

internal fun Analytics.toRealm(): AnalyticsRealm {
    val analyticsRealm = AnalyticsRealm()
    analyticsRealm.sebAnalytics = sebAnalyticsToRealm(sebAnalytics)
    return analyticsRealm
}

private fun sebAnalyticsToRealm(sebAnalytics: SebAnalytics): SebAnalyticsRealm {
    val realmObject = SebAnalyticsRealm()
    realmObject.appName = sebAnalytics.appName
    realmObject.environment = sebAnalytics.environment
    realmObject.isVerboseMode = sebAnalytics.isVerboseMode
    realmObject.ssid = sebAnalytics.ssid
    return realmObject
}

internal fun AnalyticsRealm.toSharedModel(): Analytics {
    val model = Analytics()
    model.sebAnalytics = sebAnalyticsFromRealm(sebAnalytics)
    return model
}

private fun sebAnalyticsFromRealm(sebAnalyticsRealm: SebAnalyticsRealm): SebAnalytics {
    val model = SebAnalytics()
    model.appName = sebAnalyticsRealm.appName
    model.environment = sebAnalyticsRealm.environment
    model.isVerboseMode = sebAnalyticsRealm.isVerboseMode
    model.ssid = sebAnalyticsRealm.ssid
    return model
}
