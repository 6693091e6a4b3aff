/*
 * Keeps the app configuration in a dedicated Realm file that holds one record each for features,
 * domain root and analytics, plus a configuration record. Every method opens its own Realm
 * instance through getRealm and releases it in use or useInTransaction. Reads convert the Realm
 * object to the shared model inside that block, because a Realm object cannot be read once its
 * instance is closed. Each save deletes the old rows of its type and then inserts the new one, in
 * two separate transactions. Only the configuration methods are deferred as Completables.
 */
package com.zensavo.cookeat.appconfig.local.realm

import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import com.zensavo.cookeat.appconfig.local.model.mapper.toRealm
import com.zensavo.cookeat.appconfig.local.model.mapper.toSharedModel
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.AnalyticsRealm
import com.zensavo.cookeat.appconfig.local.model.realm.configuration.ConfigurationRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRootRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm
import com.zensavo.modcore.extension.realm.useInTransaction

import io.reactivex.Completable
import io.realm.Realm
import io.realm.RealmConfiguration

class LocalConfigurationRealmDataSourceImpl: LocalConfigurationRealmDataSource {

    /**
     * Built once on first use and reused for every later getRealm call. With
     * deleteRealmIfMigrationNeeded, a schema change wipes the file instead of migrating it, so
     * isPopulated turns false until the data is saved again.
     */
    private val realmConfiguration by lazy {
        RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(REALM_SCHEMA_VERSION)
                .modules(LocalConfigurationRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build()
    }

    /**
     * Returns a fresh instance on each call, and the caller must close it.
     */
    internal fun getRealm(): Realm = Realm.getInstance(realmConfiguration)

    /**
     * True only when all three record types have at least one row. A configuration row is not
     * required.
     */
    override fun isPopulated(): Boolean = getRealm().use { realm ->
        realm.where(FeatureRealm::class.java).count() != 0L &&
        realm.where(DomainRootRealm::class.java).count() != 0L &&
        realm.where(AnalyticsRealm::class.java).count() != 0L
    }

    /**
     * Throws IllegalAccessException when no row exists, for example before the first saveFeature
     * or after resetData.
     */
    override fun getFeatures(): Feature = getRealm().use { realm ->
        realm.where(FeatureRealm::class.java)
            .findFirst()
            ?.toSharedModel()
            ?: throw IllegalAccessException("Features are null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    /**
     * The delete step keeps findFirst in getFeatures unambiguous, because only one row remains.
     */
    override fun saveFeature(feature: Feature) {
        deleteFeature()
        getRealm()
            .useInTransaction { it.copyToRealm(feature.toRealm()) }
    }

    override fun getDomainRoot(): DomainRoot = getRealm().use { realm ->
        realm.where(DomainRootRealm::class.java)
            .findFirst()
            ?.toSharedModel()
            ?: throw IllegalAccessException("DomainRoot is null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveDomainRoot(domainRoot: DomainRoot) {
        deleteDomainRoot()
        getRealm().useInTransaction { it.copyToRealm(domainRoot.toRealm()) }
    }

    override fun getAnalytics(): Analytics = getRealm().use { realm ->
        realm.where(AnalyticsRealm::class.java)
            .findFirst()
            ?.toSharedModel()
            ?: throw IllegalAccessException("Analytics are null. Did you forget to call ConfigurationRepository.loadJsonFiles(context: Context, loadJsonCallback: LoadJsonCallback) ?")
    }

    override fun saveAnalytics(analytics: Analytics) {
        deleteAnalytics()
        getRealm().useInTransaction { it.copyToRealm(analytics.toRealm()) }
    }

    /**
     * findFirst yields null when no row exists. toSharedModel is called without a safe call, so it
     * must accept a null receiver, and this method can return null.
     */
    override fun getConfiguration(): LocalConfiguration? = getRealm().use { realm ->
        realm.where(ConfigurationRealm::class.java)
            .findFirst()
            .toSharedModel()
    }

    /**
     * Inserts the record, or overwrites the stored one with the same primary key.
     */
    override fun updateConfiguration(localConfiguration: LocalConfiguration): Completable = Completable.fromAction {
        getRealm().useInTransaction { it.copyToRealmOrUpdate(localConfiguration.toRealm()) }
    }

    /**
     * Deletes only the configuration rows, so isPopulated is unaffected.
     */
    override fun resetConfiguration(): Completable = Completable.fromAction {
        getRealm().useInTransaction { it.delete(ConfigurationRealm::class.java) }
    }

    /**
     * Runs immediately rather than on subscription. It clears every class in this Realm, after
     * which the three getters throw.
     */
    override fun resetData() {
        getRealm().useInTransaction { it.deleteAll() }
    }

    private fun deleteFeature() {
        getRealm().useInTransaction { it.delete(FeatureRealm::class.java) }
    }

    private fun deleteDomainRoot() {
        getRealm().useInTransaction { it.delete(DomainRootRealm::class.java) }
    }

    private fun deleteAnalytics() {
        getRealm().useInTransaction { it.delete(AnalyticsRealm::class.java) }
    }

    companion object {
        private const val REALM_NAME = "configuration.realm"
        /**
         * Raising this value after a model change triggers the wipe set up by
         * deleteRealmIfMigrationNeeded.
         */
        private const val REALM_SCHEMA_VERSION = 8L
    }
}
