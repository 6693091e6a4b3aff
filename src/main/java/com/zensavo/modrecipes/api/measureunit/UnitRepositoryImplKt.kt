/*
 * Constants for the unit cache: schema name, store key, and durations of 24 hours (86,400,000 ms)
 * and 7 days (604,800,000 ms).
 */
@file:JvmName("UnitRepositoryImplKt")

package com.zensavo.modrecipes.api.measureunit

import java.util.concurrent.TimeUnit

const val UNITS_SCHEMA_NAME = "MODRecipes_Units"
internal const val UNITS_STORE_KEY = "Units"
internal val CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS)
internal val CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
