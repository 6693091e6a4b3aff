/*
 * Narrows a multi-market Configurations to one Configuration by taking the first market and,
 * within it, the first locale. No ranking is done, so list order alone decides the result.
 */
package com.zensavo.modconfiguration.api.repository.model.mapper

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.BestMarket
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Market

/**
 * Throws IndexOutOfBoundsException when markets is empty; every other field is copied unchanged.
 */
internal fun Configurations.toBestMatchConfiguration() : Configuration {
    return Configuration(
            rcuClientId = rcuClientId,
            availableDomains = availableDomains,
            availableMarkets = availableMarkets,
            bestMatchMarket = markets[0].toBestMarket(),
            fallback = fallback,
            mustUpgrade = mustUpgrade,
            shouldUpgrade = shouldUpgrade,
            specificFields = specificFields
    )
}

/**
 * locales.first() throws NoSuchElementException when the locale list is empty.
 */
internal fun Market.toBestMarket(): BestMarket {
    return BestMarket(
            name = name,
            profilePerimeter = profilePerimeter,
            rcuBaseUrl = rcuBaseUrl,
            rcuMarket = rcuMarket,
            rcuBrand = rcuBrand,
            bestLocale = locales.first(),
            defaultAppliances = defaultAppliances,
            specificFields = specificFields
    )
}
