package com.zensavo.modrecipes.api

import com.zensavo.modrecipes.api.beans.Kitchenware

/**
 * Usecase interface to retrieve selected kitchenwares by the user.
 *
 */
interface GetSelectedKitchenwareUseCase {

    /**
     * Get selected kitchenwares by the user
     */
    operator fun invoke(): Set<Kitchenware>
}
