package com.zensavo.modrecipes.api.yieldvalue

import com.zensavo.modrecipes.api.yieldvalue.local.YieldValueLocalDataSource

/**
 * Delegates straight to the local data source, which applies the range check and the -1 default.
 */
class YieldValueRepositoryImpl(private val localDataSource: YieldValueLocalDataSource) : YieldValueRepository {

    /**
     * Save a selected yield value
     * @param yieldValue float value
     */
    override fun saveYieldValueSelected(yieldValue: Float) {
        localDataSource.saveYieldValueSelected(yieldValue)
    }

    /**
     * Get the previous selected yield value
     * @return a float value (default value = -1)
     */
    override fun getYieldValueSelected(): Float {
        return localDataSource.getYieldValueSelected()
    }
}
