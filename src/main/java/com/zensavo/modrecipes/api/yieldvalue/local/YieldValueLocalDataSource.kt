/*
 * Contract for saving and reading the selected yield value locally.
 */
package com.zensavo.modrecipes.api.yieldvalue.local

interface YieldValueLocalDataSource {

    fun saveYieldValueSelected(yieldValue: Float)

    fun getYieldValueSelected(): Float
}
