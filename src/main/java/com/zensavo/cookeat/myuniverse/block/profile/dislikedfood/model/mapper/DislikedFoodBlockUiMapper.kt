/*
 * Turns excluded foods and marketing foods into the same block display item.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.mapper

import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.DislikedFoodBlockUiDislikedFood
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood

/**
 * An excluded food is major when it has at least one child; a null children list counts as none.
 */
fun ExcludedFood.toBlockUiData() = DislikedFoodBlockUiDislikedFood(translatedName, !children.isNullOrEmpty())
/**
 * Marketing foods are never marked major.
 */
fun MarketingFood.toBlockUiData() = DislikedFoodBlockUiDislikedFood(name, false)
