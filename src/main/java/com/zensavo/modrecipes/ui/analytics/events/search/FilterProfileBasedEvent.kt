/*
 * Plain holder of one mutable flag defaulting to false; it extends nothing.
 */
package com.zensavo.modrecipes.ui.analytics.events.search

class FilterProfileBasedEvent(var filterExcludedFoods: Boolean = false)
