/*
 * Two hooks bracket each activity start, one just before it and one just after, and both receive
 * the same pair of names.
 */
package com.zensavo.modnavigation.service

/**
 * Told by [NavigationManager] around each activity it starts, with the simple name of the
 * starting activity and the URI it starts.
 */
interface NavigationFlowListener {

    fun onBeforeActivityStarted(fromActivityName: String, targetActivityName: String)

    fun onAfterActivityStarted(fromActivityName: String, targetActivityName: String)
}
