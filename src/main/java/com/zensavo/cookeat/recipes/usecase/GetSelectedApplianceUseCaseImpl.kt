/*
 * Returns the gateway's current set of selected appliances, or an empty set when it holds no
 * value, so callers never get null.
 */
package com.zensavo.cookeat.recipes.usecase

import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.RecipesGateway
import com.zensavo.modrecipes.api.beans.Appliance

class GetSelectedApplianceUseCaseImpl(private val recipesGateway: RecipesGateway) : GetSelectedApplianceUseCase {
    override fun invoke(): Set<Appliance> {
        return recipesGateway.selectedAppliances.value
                ?: emptySet()
    }
}
