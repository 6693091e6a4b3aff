/*
 * Joins the JSON asset source and the Realm store. loadJsonFiles parses the asset files and then
 * copies the features, domain root and analytics into Realm, and the read properties are served
 * from there. The current environment, domain and CDN flag take the saved configuration's value
 * when there is one. Otherwise they use the resource named by the JSON source's key.
 */
package com.zensavo.cookeat.appconfig.local

import android.content.Context
import com.zensavo.cookeat.appconfig.local.json.LocalConfigurationJsonDataSource
import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import com.zensavo.cookeat.appconfig.local.realm.LocalConfigurationRealmDataSource
import io.reactivex.Completable
import javax.annotation.CheckForNull

class LocalConfigurationRepositoryImpl(
  private val context: Context,
  private val jsonDataSource: LocalConfigurationJsonDataSource,
  private val realmDataSource: LocalConfigurationRealmDataSource
) : LocalConfigurationRepository {

  @CheckForNull
  override fun loadJsonFiles(context: Context): Completable =
     jsonDataSource.loadJsonFiles(context)
        .doOnComplete {
          saveJsonFiles()
        }

  override val isPopulated get() = realmDataSource.isPopulated()

  override val features get() = realmDataSource.getFeatures()

  override val domainRoot get() = realmDataSource.getDomainRoot()

  override val analytics get() = realmDataSource.getAnalytics()

  override fun getDomainKey() = jsonDataSource.getDomainKey()

  override fun getEnvironmentKey() = jsonDataSource.getEnvironmentKey()

  override val configuration get() = realmDataSource.getConfiguration()

  /**
   * Falls back to the resource string when no configuration is saved or its environment is null;
   * an empty saved value is still returned as is.
   */
  override val currentEnvironmentName get() = configuration?.environment ?: context.getString(getEnvironmentKey())

  /**
   * Names come from the stored domain root in its list order, so they reflect the last saved load.
   */
  override val allEnvironmentNames get() = domainRoot.environments.map { it.name }

  /**
   * Same null fallback as the names, but resolves a boolean resource.
   */
  override val isCdnEnabled get() = configuration?.cdnEnable ?: context.resources.getBoolean(getCdnKey())

  override val currentDomainName get() = configuration?.domain ?: context.getString(getDomainKey())

  override val allDomainNames get() = domainRoot.domains.map { it.name }

  override fun updateConfiguration(localConfiguration: LocalConfiguration) =
     realmDataSource.updateConfiguration(localConfiguration)

  override fun resetConfiguration() = realmDataSource.resetConfiguration()

  override fun resetData() = realmDataSource.resetData()


  /**
   * Must follow a completed load, since the JSON source's getters read fields that are set only
   * while loading.
   */
  private fun saveJsonFiles() {
    realmDataSource.saveFeature(jsonDataSource.getFeatures())
    realmDataSource.saveDomainRoot(jsonDataSource.getDomainRoot())
    realmDataSource.saveAnalytics(jsonDataSource.getAnalytics())
  }

  private fun getCdnKey() = jsonDataSource.getCdnKey()
}
