/*
 * Observes LiveData for the lifecycle of an owner but passes only non-null values to the callback
 * and skips nulls.
 */
package com.zensavo.modapplianceselection.ui.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T : Any> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (t: T) -> Unit) {
    this.observe(owner, Observer<T> { value ->
        if (value != null) observer(value)
    })
}
