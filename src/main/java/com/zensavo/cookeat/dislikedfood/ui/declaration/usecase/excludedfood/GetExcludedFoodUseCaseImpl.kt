/*
 * Fetches the root excluded foods by passing straight through to the repository, with no mapping.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood

import com.zensavo.cookeat.dislikedfood.excludedfood.GetExcludedFoodRepository

class GetExcludedFoodUseCaseImpl(private val excludedFoodRepository: GetExcludedFoodRepository) : GetExcludedFoodUseCase {

    override fun invoke() = excludedFoodRepository.getExcludedFoods()
}
