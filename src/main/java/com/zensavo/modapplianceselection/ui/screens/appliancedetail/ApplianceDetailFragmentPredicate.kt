/*
 * Wraps a Kotlin lambda as an RxJava Predicate over nullable Any values.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail

import io.reactivex.functions.Predicate

internal class ApplianceDetailFragmentPredicate(private val function: (t: Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t : Any?) : Boolean = this.function(t)
}
