package com.zensavo.cookeat.ugc

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.modcore.service.core.locale.GSLocaleService
import com.zensavo.modrecipes.api.feature.UgcFeature

class GetUgcFeatureUseCaseImpl(
    private val appConfigurationApi: AppConfigurationApi,
    private val localeService: GSLocaleService
) : GetUgcFeatureUseCase {
    /**
     * Every field is read through its own ugcFeature read, so each call reflects the
     * configuration at that moment.
     */
    override fun invoke() =
        UgcFeature(
            appConfigurationApi.ugcFeature.isEnabled,
            appConfigurationApi.ugcFeature.reportRecipeEmail,
            appConfigurationApi.ugcFeature.createRecipeUrl,
            appConfigurationApi.ugcFeature.editRecipeUrl,
            localeService
        )
}
