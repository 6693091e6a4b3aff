/*
 * Defines local storage for the app's features, domain root, analytics and an optional
 * configuration. Each data type has a get/save pair, and isPopulated reports whether stored data
 * is present. The configuration update and reset return Completable, so they run only when
 * subscribed, while resetData and the save methods act as soon as they are called.
 */
package com.zensavo.cookeat.appconfig.local.realm

import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration

import io.reactivex.Completable

interface LocalConfigurationRealmDataSource {
    fun isPopulated(): Boolean
    fun getFeatures(): Feature
    fun saveFeature(feature: Feature)
    fun getDomainRoot(): DomainRoot
    fun saveDomainRoot(domainRoot: DomainRoot)
    fun getAnalytics(): Analytics
    fun saveAnalytics(analytics: Analytics)
    fun getConfiguration(): LocalConfiguration?
    fun updateConfiguration(localConfiguration: LocalConfiguration): Completable
    fun resetConfiguration(): Completable
    fun resetData()
}
