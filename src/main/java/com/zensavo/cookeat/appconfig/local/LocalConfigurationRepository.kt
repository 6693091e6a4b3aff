package com.zensavo.cookeat.appconfig.local

import android.content.Context
import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import com.zensavo.cookeat.appconfig.local.model.json.localconfiguration.LocalConfiguration
import io.reactivex.Completable
import io.reactivex.annotations.SchedulerSupport

interface LocalConfigurationRepository {
  fun getAnalytics(): Analytics

  fun getFeatures(): Feature

  fun getDomainRoot(): DomainRoot

  fun isPopulated(): Boolean

  /**
   * Reads bundled JSON on IO and stores it so isPopulated and the getters can serve it.
   */
  @SchedulerSupport(SchedulerSupport.IO)
  fun loadJsonFiles(context: Context): Completable

  /**
   * Null when no configuration has been saved; the name and CDN getters then fall back to resource
   * defaults.
   */
  fun getConfiguration(): LocalConfiguration?

  fun updateConfiguration(localConfiguration: LocalConfiguration): Completable

  fun resetConfiguration(): Completable

  fun getCurrentEnvironmentName(): String

  fun getEnvironmentKey(): Int

  fun getAllEnvironmentNames(): List<String>

  fun getCurrentDomainName(): String

  fun getDomainKey(): Int

  fun getAllDomainNames(): List<String>

  fun isCdnEnabled(): Boolean

  fun resetData()
}
