/*
 * Defines the Hawk key string under which the selected yield is stored.
 */
@file:JvmName("YieldValueLocalDataSourceImplKt")

package com.zensavo.modrecipes.api.yieldvalue.local

internal const val SAVED_YIELD = "SAVE_YIELD"
