package com.zensavo.cookeat.dislikedfood.ui.information.adapter.model

import androidx.annotation.StringRes

/**
 * Disliked Food Information Adapter Data model.
 */
data class DislikedFoodInformationAdapterData(
    @StringRes
    val title: Int,
    @StringRes
    val aboutContent: Int,
    var isExpanded: Boolean = false
)
