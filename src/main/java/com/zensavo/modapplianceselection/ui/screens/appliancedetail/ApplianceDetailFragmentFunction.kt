/*
 * Wraps a Kotlin lambda as an RxJava Function from nullable Any to nullable Any.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

import io.reactivex.functions.Function

internal class ApplianceDetailFragmentFunction(private val function: (t: Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = this.function(t)
}
