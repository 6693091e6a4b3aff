/*
 * Persists each counter with Hawk, keyed by the enum constant's name, so renaming a constant
 * orphans its stored count.
 */
package com.zensavo.cookeat.service.countevent

import com.orhanobut.hawk.Hawk

class CountEventDataSourceImpl : CountEventDataSource {

    /**
     * A counter that was never stored reads as 0.
     */
    override fun getCount(countEvent: CountEventDataSource.CountEventType) = Hawk.get(countEvent.name, 0) as Int

    override fun increaseCount(countEvent: CountEventDataSource.CountEventType) {
        // A read followed by a write, so a stored 2 becomes 3.
        setCount(countEvent, getCount(countEvent) + 1)
    }

    override fun setCount(countEvent: CountEventDataSource.CountEventType, newCount: Int) {
        Hawk.put(countEvent.name, newCount)
    }

}
