/*
 * Decides whether each known event fires by combining two stores: a per-event "consumed" flag kept
 * in Hawk under the event's name, and a count read from the CountEventDataSource. isEventTriggered
 * picks a count rule for the event and hands it to calculateIsTriggered. calculateIsTriggered
 * checks the flag first and, when the rule passes, sets the flag, so later calls for that event
 * return false. resetEvent clears the flag and sets the matching count back to 0, so both stores
 * start over together.
 */
package com.zensavo.cookeat.service.eventtriggering

import com.zensavo.cookeat.service.countevent.CountEventDataSource
import com.orhanobut.hawk.Hawk

class EventTriggeringServiceImpl(
	private val eventsCountTimeDataSource: CountEventDataSource
) : EventTriggeringService {

	private fun calculateIsTriggered(event: EventTriggeringService.Event,
									 eventRule: () -> Boolean): Boolean {
		var triggered = false
		// Short-circuit order matters: once an event is consumed, its rule lambda is never
		// invoked, so any nested isEventTriggered call inside the rule is skipped too.
		if (!isEventAlreadyConsumed(event) && eventRule.invoke()) {
			triggered = true
			Hawk.put<Boolean>(event.name, true)
		}

		return triggered
	}

	override fun isEventTriggered(event: EventTriggeringService.Event): Boolean {
		return calculateIsTriggered(event) {
			when (event) {
				EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_INFO -> eventsCountTimeDataSource.getCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_INFO_DISPLAYED) < 1
				// The nested V16_UPDATE check runs only when the discover count is 0. If it
				// passes, it consumes V16_UPDATE as a side effect, so a later direct V16_UPDATE
				// query returns false until that event is reset.
				EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_DISCOVER -> eventsCountTimeDataSource.getCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_DISCOVER_DISPLAYED) < 1 && isEventTriggered(EventTriggeringService.Event.V16_UPDATE)
				EventTriggeringService.Event.V16_UPDATE -> eventsCountTimeDataSource.getCount(CountEventDataSource.CountEventType.V16_UPDATE_DONE) > 0
			}
		}
	}

	override fun resetEvent(event: EventTriggeringService.Event) {
		// Storing false gives the same state as a missing key, since the default read in
		// isEventAlreadyConsumed is false.
		Hawk.put<Boolean>(event.name, false)
		when (event) {
			EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_INFO -> eventsCountTimeDataSource.setCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_INFO_DISPLAYED, 0)
			EventTriggeringService.Event.SHOULD_DISPLAY_DISLIKED_FOOD_DISCOVER -> eventsCountTimeDataSource.setCount(CountEventDataSource.CountEventType.DISLIKED_FOOD_DISCOVER_DISPLAYED, 0)
			EventTriggeringService.Event.V16_UPDATE -> eventsCountTimeDataSource.setCount(CountEventDataSource.CountEventType.V16_UPDATE_DONE, 0)
		}
	}

	private fun isEventAlreadyConsumed(event: EventTriggeringService.Event): Boolean {
		return Hawk.get<Boolean>(event.name, EVENT_ALREADY_CONSUMED_DEFAULT_VALUE)
	}

	companion object {

		private const val EVENT_ALREADY_CONSUMED_DEFAULT_VALUE = false
	}

}
