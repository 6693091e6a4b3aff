/*
 * Allows the popup only when the app configuration enables disliked food and the event-triggering
 * service reports the matching event as triggered.
 */
package com.zensavo.cookeat.inspiration.usecase

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.service.eventtriggering.EventTriggeringService

class ShouldDisplayDislikedFoodDiscoverUseCaseImpl(
    private val eventTriggeringService: EventTriggeringService,
    private val appConfigurationApi: AppConfigurationApi
) : ShouldDisplayDislikedFoodDiscoverUseCase {

    /**
     * && short-circuits, so when the feature is disabled the event service is never queried.
     */
    override fun invoke(): Boolean {
        return appConfigurationApi.isDislikedFoodEnabled &&
                eventTriggeringService.isEventTriggered(EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_DISCOVER)
    }
}
