package com.zensavo.cookeat.base

/**
 * View of a screen contract: receives its presenter and tells whether it can still be updated.
 */
interface BaseView<T> {

    fun setPresenter(presenter: T)

    fun isActive(): Boolean
}
