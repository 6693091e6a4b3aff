/*
 * Delivers each value set on the LiveData at most once, through a pending flag shared by all
 * observers. setValue raises the flag. The first observer wrapper to see it lowers the flag and
 * passes the value on, and every later delivery is dropped. That includes the replay to an
 * observer that comes back and the other observers of the same value.
 */
package com.zensavo.modpairingiotcore.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that hands each value set to one observer once, so that an event (a navigation, a
 * request) is not replayed when the observer comes back.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before dispatch, so a wrapper that is notified during super.setValue
        // sees it. A value set before anyone observes stays pending until the first observer is
        // active. postValue ends up in setValue, so it raises the flag too.
        pending.set(true)
        super.setValue(value)
    }
}
