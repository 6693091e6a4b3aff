package com.zensavo.modapplianceselection.ui.screens.core

/**
 * Base interface that any view in the mvp should implement.
 */
interface BaseView<T> {
    /**
     * Indicate if the fragment is added to an activity and display.
     */
    fun isActive(): Boolean
}
