/*
 * Stores the selected yield in Hawk under the SAVED_YIELD key. When Hawk has not been built,
 * saving does nothing and reading returns -1.
 */
package com.zensavo.modrecipes.api.yieldvalue.local

import com.orhanobut.hawk.Hawk
import timber.log.Timber

class YieldValueLocalDataSourceImpl : YieldValueLocalDataSource {

    override fun saveYieldValueSelected(yieldValue: Float) {
        if (isHawkInit()) {
            // Values outside 1 to 8 are dropped silently; saving 0.5 or 9 leaves the stored value
            // unchanged.
            if (yieldValue in 1.0..8.0) Hawk.put(SAVED_YIELD, yieldValue)
        }
    }

    /**
     * Returns -1 when Hawk is not built or no yield has been saved yet.
     */
    override fun getYieldValueSelected() = if (isHawkInit() && Hawk.contains(SAVED_YIELD)) Hawk.get<Number>(SAVED_YIELD).toFloat() else -1f

    companion object {
        private fun isHawkInit() = if (Hawk.isBuilt()) true else {
            Timber.e("Hawk is not built, you must init it")
            false
        }
    }
}
