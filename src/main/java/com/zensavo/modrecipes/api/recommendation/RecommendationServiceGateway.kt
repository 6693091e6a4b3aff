/*
 * Supplies the platform state recommendation loading depends on: feature, login and cookie state,
 * and owned appliances.
 */
package com.zensavo.modrecipes.api.recommendation

import com.zensavo.modrecipes.api.beans.Appliance

interface RecommendationServiceGateway {
    fun isEnabled(): Boolean
    fun isUserAuthenticated(): Boolean
    fun isCookiesAvailable(): Boolean
    fun getAppliances(): Set<Appliance>
}
