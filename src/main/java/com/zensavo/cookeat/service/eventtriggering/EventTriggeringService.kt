package com.zensavo.cookeat.service.eventtriggering

/**
 * This service is used to know if specific events should be fired.
 * All have a count, and some conditions based on this count.
 */
interface EventTriggeringService {

	/**
	 * Known events
	 */
	enum class Event {
		/**
		 * Each constant's name is also its Hawk storage key, so renaming a constant loses its
		 * stored consumed flag.
		 */
		SHOULD_DISPLAY_DISLIKED_FOOD_INFO,
		SHOULD_DISPLAY_DISLIKED_FOOD_DISCOVER,
		V16_UPDATE
	}

	/**
	 * Check if an event should be automatically triggered depending to the count of this event.
	 * If criteria are met, it returns true once, then false
	 * until resetEvent is called with the same event.
	 */
	fun isEventTriggered(event: Event): Boolean

	/**
	 * Reset an event so that it can be triggered again.
	 */
	fun resetEvent(event: Event)
}
