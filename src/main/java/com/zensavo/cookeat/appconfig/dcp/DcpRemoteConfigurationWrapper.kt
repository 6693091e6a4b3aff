/*
 * Gives the app a typed view of remote market configuration. It covers feature flags, the UGC
 * feature, default appliances keyed by domain, the brand and the feedback email, and it still
 * exposes every ConfigurationApi member.
 */
package com.zensavo.cookeat.appconfig.dcp

import com.zensavo.cookeat.appconfig.dcp.model.market.MarketDefaultAppliance
import com.zensavo.cookeat.appconfig.dcp.model.market.MarketUgcFeature
import com.zensavo.modconfiguration.api.ConfigurationApi
import com.zensavo.modcore.service.core.brand.GSBrand

interface DcpRemoteConfigurationWrapper : ConfigurationApi {

    val isDislikedFoodEnabled: Boolean

    val isRecommendationEnabled: Boolean

    val ugcFeature: MarketUgcFeature

    val marketDefaultAppliances: Map<String, MarketDefaultAppliance>

    val brand: GSBrand

    val feedbackEmail: String

    val isFeedbackEnabledForMarket: Boolean

    val isOnBoardingEnabledForMarket: Boolean

    val isVocalEnabled: Boolean

}
