package com.zensavo.cookeat.base

/**
 * Presenter of a screen contract: started by its view once the view is ready.
 */
interface BasePresenter {

    fun start()
}
