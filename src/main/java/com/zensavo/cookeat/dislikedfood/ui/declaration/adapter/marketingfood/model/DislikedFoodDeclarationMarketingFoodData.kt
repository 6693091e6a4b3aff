/*
 * Holds a marketing food's displayed name and the relay receiving its delete clicks.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model

import com.jakewharton.rxrelay2.Relay

data class DislikedFoodDeclarationMarketingFoodData(
    val name: String,
    val deleteClick: Relay<Unit>
)
