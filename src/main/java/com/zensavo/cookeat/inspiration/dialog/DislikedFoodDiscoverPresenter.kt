/*
 * Handles the dialog's two button actions: each click first sends an analytics event through the
 * event collector, then drives the view. The view property checks isActive on every access and
 * substitutes a no-op NullView when the fragment is not added, so calls made after it detaches do
 * nothing. The brand is read from the app configuration each time it is requested.
 */
package com.zensavo.cookeat.inspiration.dialog

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.inspiration.dialog.analytics.DislikedFoodDiscoverAnalyticsCustomEvent
import com.zensavo.cookeat.inspiration.dialog.analytics.toCustomEvent
import com.zensavo.modcore.service.core.brand.GSBrand
import com.zensavo.modeventcollector.GSEventCollector

class DislikedFoodDiscoverPresenter(
  private val _view: DislikedFoodDiscoverContract.View,
  private val appConfigurationApi: AppConfigurationApi,
  private val eventCollector: GSEventCollector
) : DislikedFoodDiscoverContract.Presenter {

  // Properties --------------------------------------------------------------------------------------------------------

  private val view: DislikedFoodDiscoverContract.View get() = if (_view.isActive()) _view else NullView()

  override val brand: GSBrand get() = appConfigurationApi.brand

  // Contract ----------------------------------------------------------------------------------------------------------

  override fun onDeclareClick() {

    // Collect analytics.
    eventCollector.collectEvent(
      DislikedFoodDiscoverAnalyticsCustomEvent.ButtonTouchedInside.Declare.toCustomEvent()
    )

    // Go to the profile and dismiss itself.
    view.goToProfile()
    // view is evaluated again here, so if the fragment is no longer added after goToProfile,
    // finish does nothing.
    view.finish()

  }

  override fun onIgnoreClick() {

    // Collect analytics.
    eventCollector.collectEvent(
      DislikedFoodDiscoverAnalyticsCustomEvent.ButtonTouchedInside.Ignore.toCustomEvent()
    )

    // Dismiss itself.
    view.finish()

  }

  // Nested classes ----------------------------------------------------------------------------------------------------

  private class NullView : DislikedFoodDiscoverContract.View {

    override fun isActive(): Boolean = false

    override fun goToProfile() {}

    override fun finish() {}

  }

}
