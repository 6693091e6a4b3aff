/*
 * Turns the information screen's lifecycle and button events into counter and analytics calls,
 * then closes the screen. start raises the displayed counter before it logs the page load. Both
 * button handlers log their own event first and then ask the view to finish.
 */
package com.zensavo.cookeat.dislikedfood.ui.information

import com.zensavo.cookeat.dislikedfood.ui.analytics.DislikedFoodAnalyticsCustomEvent
import com.zensavo.cookeat.dislikedfood.ui.analytics.DislikedFoodAnalyticsPageLoad
import com.zensavo.cookeat.dislikedfood.ui.analytics.toCustomEvent
import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.zensavo.modeventcollector.GSEventCollector

internal class DislikedFoodInformationPresenter(
    private val _view: DislikedFoodInformationContract.View,
    private val countEventDataSource: CountEventDataSource,
    private val eventCollector: GSEventCollector
) : DislikedFoodInformationContract.Presenter {

    /**
     * Evaluated on each access: once isActive is false, a new NullView takes the finish call, so
     * the event is still logged but nothing is closed.
     */
    private val view: DislikedFoodInformationContract.View
        get() = if (_view.isActive) _view else NullView()

    //region DislikedFoodInformationContract.Presenter
    override fun start() {
        countEventDataSource.increaseCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_INFO_DISPLAYED)
        eventCollector.collectPageLoad(DislikedFoodAnalyticsPageLoad.Information)
    }

    override fun onBackButtonClicked() {
        eventCollector.collectEvent(DislikedFoodAnalyticsCustomEvent.ButtonTouchedInside.CloseToggleInfo.toCustomEvent())
        view.finish()
    }

    override fun onValidatedButtonClicked() {
        eventCollector.collectEvent(DislikedFoodAnalyticsCustomEvent.ButtonTouchedInside.UnderstandToggleInfo.toCustomEvent())
        view.finish()
    }
    //endregion

    //region Private Class
    private class NullView : DislikedFoodInformationContract.View {
        override val isActive: Boolean
            get() = false

        /**
         * Doing nothing keeps late finish calls from reaching a detached view.
         */
        override fun finish() = Unit
    }
    //endregion
}
