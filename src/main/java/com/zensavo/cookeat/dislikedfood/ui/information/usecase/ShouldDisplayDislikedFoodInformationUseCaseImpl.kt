/*
 * Answers by asking the event-triggering service whether the disliked-food information event has
 * been triggered.
 */
package com.zensavo.cookeat.dislikedfood.ui.information.usecase

import com.zensavo.cookeat.service.eventtriggering.EventTriggeringService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ShouldDisplayDislikedFoodInformationUseCaseImpl(private val triggeringService: EventTriggeringService) : ShouldDisplayDislikedFoodInformationUseCase {
    override fun invoke(): Single<Boolean> {
        // fromCallable waits until subscription to call the service, and subscribeOn runs that
        // call on the IO scheduler.
        return Single.fromCallable { triggeringService.isEventTriggered(EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_INFO) }.subscribeOn(
                Schedulers.io())
    }
}
