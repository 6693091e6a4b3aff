package com.zensavo.modapplianceselection.ui.screens.core

/**
 * Base interface that any presenter in the mvp should implement.
 */
interface BasePresenter {
    /**
     * Subscribes to presenter
     */
    fun subscribe()

    /**
     * Unsubscribe from presenter
     */
    fun unsubscribe()
}
