/*
 * A presenter holds a replaceable view and has start and stop lifecycle calls.
 */
package com.zensavo.moduser.ui.base

interface BasePresenter<V> {
    var view: V

    fun start()

    fun stop()
}
