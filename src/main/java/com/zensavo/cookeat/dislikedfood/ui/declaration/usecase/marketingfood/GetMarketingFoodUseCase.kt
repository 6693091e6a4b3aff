package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood

import com.zensavo.modrecipes.api.marketingfood.model.sharedmodel.MarketingFood

import io.reactivex.Single

/**
 * Use case that fetches the MarketingFoods from the [com.zensavo.modrecipes.api.marketingfood.MarketingFoodRepository]
 */
interface GetMarketingFoodUseCase {

    /**
     * Fetches the MarketingFoods from the marketingFoodRepository
     *
     * @return the list of MarketingFood that retrieved
     */
    operator fun invoke(): Single<List<MarketingFood>>

}
