/*
 * Holds a marketing food's id, name and normalized name, all mutable and non-null.
 */
package com.zensavo.modrecipes.api.marketingfood.model.sharedmodel

data class MarketingFood(
    var id: String,
    var name: String,
    var normalizedName: String
)
