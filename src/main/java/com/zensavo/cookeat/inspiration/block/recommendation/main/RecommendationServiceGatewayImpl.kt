/*
 * Adapts the user, legal, app-configuration and selected-appliance APIs to the
 * RecommendationServiceGateway contract. Each method forwards exactly one call with no caching, so
 * every call reflects the current state of the underlying API.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.main

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.mod_android_legal.api.LegalApi
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.beans.Appliance
import com.zensavo.modrecipes.api.recommendation.RecommendationServiceGateway
import com.zensavo.moduser.api.user.UserApi

class RecommendationServiceGatewayImpl(private val userApi: UserApi,
                                       private val legalApi: LegalApi,
                                       private val appConfigurationApi: AppConfigurationApi,
                                       private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase): RecommendationServiceGateway {

    override fun isUserAuthenticated(): Boolean = userApi.isUserAuthenticated()

    /**
     * Cookie consent is checked only for the fixed "custom" category key.
     */
    override fun isCookiesAvailable(): Boolean = legalApi.isCookiesAllowed("custom")

    override fun isEnabled(): Boolean = appConfigurationApi.isRecommendationEnabled

    override fun getAppliances(): Set<Appliance> = getSelectedApplianceUseCase()

}
