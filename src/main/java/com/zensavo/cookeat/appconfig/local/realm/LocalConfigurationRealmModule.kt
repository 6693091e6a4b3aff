/*
 * Fixes the schema of the local configuration's Realm by listing every model class that Realm may
 * store. The list includes the linked classes too. DomainRootRealm reaches EnvironmentRealm and
 * DomainRealm, which in turn reach IotConfigurationRealm and ApiKeyRealm, so all of them must sit
 * in one schema.
 */
package com.zensavo.cookeat.appconfig.local.realm

import com.zensavo.cookeat.appconfig.local.model.realm.analytics.AnalyticsRealm
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.SebAnalyticsRealm
import com.zensavo.cookeat.appconfig.local.model.realm.configuration.ConfigurationRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.ApiKeyRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRootRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.EnvironmentRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.IotConfigurationRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.BatchFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FacebookFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeedbackFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.RemoteFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.WeighingFeatureRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.YoutubeFeatureRealm

import io.realm.annotations.RealmModule

/**
 * The classes of the local configuration's own Realm file.
 */
@RealmModule(
        classes = [
            ConfigurationRealm::class,
            DomainRootRealm::class, DomainRealm::class, ApiKeyRealm::class,
            EnvironmentRealm::class, IotConfigurationRealm::class,
            FeatureRealm::class, FeedbackFeatureRealm::class, YoutubeFeatureRealm::class,
            FacebookFeatureRealm::class, BatchFeatureRealm::class, RemoteFeatureRealm::class,
            WeighingFeatureRealm::class,
            AnalyticsRealm::class, SebAnalyticsRealm::class],
        library = true)
/**
 * With library = true, the module is left out of Realm's default module, so a RealmConfiguration
 * must name it in its modules to use these classes. A model missing from the classes list cannot
 * be stored in a Realm opened with only this module.
 */
internal class LocalConfigurationRealmModule
