/*
 * Identifier the excluded-food stub feature returns as featureKey.
 */
package com.zensavo.cookeat.feature

const val GET_EXCLUDED_FOOD_STUB_FEATURE_KEY: String = "GetExcludedFoodStubKey"
