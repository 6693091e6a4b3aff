/*
 * Describes the local app configuration. Bundled JSON is loaded once, after which the stored
 * analytics, features and domain data can be read. The chosen environment, domain and CDN flag can
 * be overridden or reset.
 */
package com.zensavo.cookeat.appconfig.local

import android.content.Context
import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import io.reactivex.Completable
import io.reactivex.annotations.SchedulerSupport

interface LocalConfigurationRepository {
  val analytics: Analytics

  val features: Feature

  val domainRoot: DomainRoot

  val isPopulated: Boolean

  /**
   * Declared for the IO scheduler; implementations serve the read properties from what this load
   * saved.
   */
  @SchedulerSupport(SchedulerSupport.IO)
  fun loadJsonFiles(context: Context): Completable

  /**
   * Nullable: the implementation falls back to resource defaults when it is null.
   */
  val configuration: LocalConfiguration?

  fun updateConfiguration(localConfiguration: LocalConfiguration): Completable

  fun resetConfiguration(): Completable

  val currentEnvironmentName: String

  /**
   * Returns a resource id, not the environment name itself.
   */
  fun getEnvironmentKey(): Int

  val allEnvironmentNames: List<String>

  val currentDomainName: String

  fun getDomainKey(): Int

  val allDomainNames: List<String>

  val isCdnEnabled: Boolean

  fun resetData()
}
