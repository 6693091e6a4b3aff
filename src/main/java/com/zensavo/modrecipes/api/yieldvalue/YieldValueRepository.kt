package com.zensavo.modrecipes.api.yieldvalue

/**
 * Stores and returns the yield last chosen by the user.
 */
interface YieldValueRepository {

    /**
     * Save a selected yield value
     * @param yieldValue float value
     */
    fun saveYieldValueSelected(yieldValue: Float)

    /**
     * Get the previous selected yield value
     * @return a float value (default value = -1)
     */
    fun getYieldValueSelected(): Float
}
