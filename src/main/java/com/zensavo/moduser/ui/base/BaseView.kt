/*
 * A view holds its presenter and reports whether it is still active.
 */
package com.zensavo.moduser.ui.base

interface BaseView<T> {
    var presenter: T

    fun isActive(): Boolean
}
