/*
 * Parses bundled JSON assets and exposes their models. Also gives resource ids for the CDN, domain
 * and environment defaults.
 */
package com.zensavo.cookeat.appconfig.local.json

import android.content.Context
import com.zensavo.cookeat.appconfig.local.model.json.analytics.Analytics
import com.zensavo.cookeat.appconfig.local.model.json.domain.DomainRoot
import com.zensavo.cookeat.appconfig.local.model.json.feature.Feature
import io.reactivex.Completable
import io.reactivex.annotations.SchedulerSupport

interface LocalConfigurationJsonDataSource {
  @SchedulerSupport(SchedulerSupport.IO)
  fun loadJsonFiles(context: Context): Completable

  fun getFeatures(): Feature
  fun getDomainRoot(): DomainRoot
  fun getAnalytics(): Analytics

  /**
   * The three key getters return resource ids that callers resolve through a Context.
   */
  fun getCdnKey(): Int

  fun getDomainKey(): Int

  fun getEnvironmentKey(): Int
}
