package com.zensavo.modrecipes.api

import com.zensavo.modrecipes.api.beans.Appliance

/**
 * Usecase interface to retrieve selected appliances by the user.
 *
 */
interface GetSelectedApplianceUseCase {

    /**
     * Get selected appliances by the user
     */
    operator fun invoke(): Set<Appliance>
}
