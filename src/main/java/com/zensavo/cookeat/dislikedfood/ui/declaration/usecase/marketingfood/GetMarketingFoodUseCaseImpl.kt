/*
 * Exposes the repository's getAllIngredients result as the marketing food use case, returning the
 * Single as obtained, with no mapping or scheduler.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood

import com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository
import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood

import io.reactivex.Single

class GetMarketingFoodUseCaseImpl(
    private val marketingFoodRepository: MarketingFoodRepository
) : GetMarketingFoodUseCase {

    override fun invoke(): Single<List<MarketingFood>> {
        return marketingFoodRepository.getAllIngredients()
    }
}
