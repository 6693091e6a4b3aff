/*
 * Bundle key the fragment uses to save and restore notebook recipe info.
 */
@file:JvmName("RecommendationDetailFragmentKt")

package com.zensavo.cookeat.inspiration.block.recommendation.detail

const val KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID =
    "KEY_NOTEBOOK_BOTTOM_SHEET_SERVICE_RECIPE_INFO_ID"
