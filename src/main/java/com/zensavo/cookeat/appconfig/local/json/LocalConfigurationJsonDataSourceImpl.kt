/*
 * Parses three asset JSON files with Gson into Realm-model objects held in memory, and converts
 * them to shared models when asked. loadJsonFiles must complete before any model getter is called.
 * The key getters return fixed resource ids and do not depend on loading.
 */
package com.zensavo.cookeat.appconfig.local.json

import android.content.Context
import com.google.gson.Gson
import com.zensavo.cookeat.R
import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.mapper.toSharedModel
import com.zensavo.cookeat.appconfig.local.model.realm.analytics.AnalyticsRealm
import com.zensavo.cookeat.appconfig.local.model.realm.domain.DomainRootRealm
import com.zensavo.cookeat.appconfig.local.model.realm.feature.FeatureRealm
import com.zensavo.cookeat.utils.Utils
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class LocalConfigurationJsonDataSourceImpl : LocalConfigurationJsonDataSource {
  companion object {
    private const val FEATURE_FILE_NAME = "features_config.json"
    private const val DOMAIN_FILE_NAME = "domain.json"
    private const val ANALYTICS_FILE_NAME = "analytics.json"
  }

  /**
   * Each is set only when its file reads as non-empty; a getter called before that throws because
   * the property is still uninitialized.
   */
  private lateinit var featureRoot: FeatureRealm
  private lateinit var domainRoot: DomainRootRealm
  private lateinit var analytics: AnalyticsRealm

  override fun loadJsonFiles(context: Context): Completable =
     Completable.fromAction {
       loadFeatureJson(context)
       loadDomainRootJson(context)
       loadAnalyticsJson(context)
     }.subscribeOn(Schedulers.io())!!

  override fun getFeatures() = featureRoot.toSharedModel()

  override fun getDomainRoot() = domainRoot.toSharedModel()

  override fun getAnalytics() = analytics.toSharedModel()

  private fun loadFeatureJson(context: Context) {
    val jsonString = Utils.loadStringFromAssetFile(context, FEATURE_FILE_NAME)
    // A null or empty asset leaves the field unset instead of failing here; the failure shows up
    // later, when its getter is called.
    if (!jsonString.isNullOrEmpty()) {
      featureRoot = Gson().fromJson(jsonString, FeatureRealm::class.java)
    }
  }

  private fun loadDomainRootJson(context: Context) {
    val jsonString = Utils.loadStringFromAssetFile(context, DOMAIN_FILE_NAME)
    if (!jsonString.isNullOrEmpty()) {
      domainRoot = Gson().fromJson(jsonString, DomainRootRealm::class.java)
    }
  }

  private fun loadAnalyticsJson(context: Context) {
    val jsonString = Utils.loadStringFromAssetFile(context, ANALYTICS_FILE_NAME)
    if (!jsonString.isNullOrEmpty()) {
      analytics = Gson().fromJson(jsonString, AnalyticsRealm::class.java)
    }
  }

  /**
   * Returns a resource id; the repository resolves it against its Context.
   */
  override fun getCdnKey() = R.bool.cdnEnabled

  override fun getDomainKey() = R.string.domainKey

  override fun getEnvironmentKey() = R.string.environmentKey
}
