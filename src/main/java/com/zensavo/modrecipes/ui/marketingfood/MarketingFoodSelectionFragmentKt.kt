/*
 * Request code, result-extra key and fragment tag shared across these screens.
 */
@file:JvmName("MarketingFoodSelectionFragmentKt")

package com.zensavo.modrecipes.ui.marketingfood

const val MARKETING_FOOD_REQUEST_CODE = 9876

const val MARKETING_FOOD_RESULT_EXTRA_NAME = "SELECTED_INGREDIENTS"

val TAG: String = MarketingFoodSelectionFragment::class.java.simpleName
