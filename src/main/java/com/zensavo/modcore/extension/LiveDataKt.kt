package com.zensavo.modcore.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Allow to observe any non-null element from LiveData.
 *
 * @param owner such as a fragment or an Activity
 * @param observer you classes which receive method receives derived events from the LiveData
 */
fun <T : Any> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) {
    // Null emissions are dropped silently, so the callback only ever receives non-null values.
    observe(owner, Observer {
        if (it != null)
            observer.invoke(it)
    })
}
