/*
 * Builds a list of navigation entries in append order, wrapping each with one counter value used
 * as both id and order.
 */
package com.zensavo.cookeat.bottomnavigation.manager

import com.zensavo.cookeat.bottomnavigation.entry.BottomNavigationEntry
import com.zensavo.cookeat.bottomnavigation.entry.wrapper.BottomNavigationEntryWrapper

class BottomNavigationEntries() : ArrayList<BottomNavigationEntryWrapper>() {

    /**
     * Copies the builder's wrappers at build time, so entries appended afterwards do not reach
     * this list.
     */
    private constructor(builder: Builder) : this() {
        this.addAll(builder.entries)
    }

    class Builder {

        /**
         * Starts at zero, so the third appended entry gets id 2 and order 2.
         */
        private var tempId = 0
        val entries: MutableList<BottomNavigationEntryWrapper> = ArrayList()

        // Each entry's order is the sequence in which it was appended
        fun appendEntry(entry: BottomNavigationEntry): Builder {
            this.entries.add(BottomNavigationEntryWrapper(tempId, tempId, entry))
            tempId++
            return this
        }

        fun build(): BottomNavigationEntries {
            return BottomNavigationEntries(this)
        }

    }

}
