/*
 * Contract for integer counters, one per event type, that can be read, incremented by one or
 * overwritten.
 */
package com.zensavo.cookeat.service.countevent

interface CountEventDataSource {

    enum class CountEventType {
        DISLIKED_FOOD_INFO_DISPLAYED,
        DISLIKED_FOOD_DISCOVER_DISPLAYED,
        V16_UPDATE_DONE,
        DISLIKED_FOOD_INCITEMENT_SEARCH_RECIPES_DISCARDED,
        ONBOARDING_V2_DISPLAYED
    }

    fun getCount(countEvent: CountEventType): Int

    fun increaseCount(countEvent: CountEventType)

    fun setCount(countEvent: CountEventType, newCount: Int)

}
