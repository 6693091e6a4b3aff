/*
 * Reports multi-domain when the market configures more than one default appliance; zero or one
 * gives false.
 */
package com.zensavo.cookeat.appliance.usecase

import com.zensavo.cookeat.appconfig.AppConfigurationApi

class IsMultiDomainUseCaseImpl(private val appConfigurationApi: AppConfigurationApi) : IsMultiDomainUseCase {
    override fun invoke(): Boolean =
        appConfigurationApi.marketDefaultAppliances.size > 1
}
