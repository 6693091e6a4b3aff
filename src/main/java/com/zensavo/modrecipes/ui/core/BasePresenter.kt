package com.zensavo.modrecipes.ui.core

/**
 * Base interface for all presenters: the view starts its presenter when it is ready.
 */
interface BasePresenter {

    /**
     * Start the presenter.
     */
    fun start()
}
