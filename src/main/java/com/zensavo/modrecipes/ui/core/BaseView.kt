package com.zensavo.modrecipes.ui.core

/**
 * Base interface for all view implementations. It provides common methods for specific views to follow.
 */
interface BaseView<T> {

    /**
     * Attach a given presenter to a view.
     *
     * @param presenter a presenter
     */
    fun setPresenter(presenter: T)

    /**
     * Inform the view if it is active.
     *
     * @return true if the view is active
     */
    fun isActive(): Boolean

}
