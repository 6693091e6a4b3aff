/*
 * Constants for the marketing-food store: a public schema name, the repository's cache key, and
 * the refresh and validity durations, both 14 days (1,209,600,000 ms).
 */
@file:JvmName("MarketingFoodRepositoryImplKt")

package com.zensavo.modrecipes.api.marketingfood

import java.util.concurrent.TimeUnit

const val MARKETING_FOOD_SCHEMA_NAME: String = "MODRecipes_MarketingFood"
internal const val MARKETING_FOOD_STORE_KEY: String = "MarketingFood"
internal val CACHE_REFRESH_DURATION_MS: Long = TimeUnit.DAYS.toMillis(14L)
internal val CACHE_VALIDITY_DURATION_MS: Long = TimeUnit.DAYS.toMillis(14L)
