/*
 * Converts Realm DCP records into the shared model. The configuration maps each of its markets in
 * order, each market maps its appliances and locales, and specific-field JSON text is parsed into
 * Gson JsonObjects. map keeps the list order, which matters because toBestMatchConfiguration picks
 * the first market and its first locale.
 */
package com.zensavo.modconfiguration.api.repository.model.mapper

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpCapacity
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpDefaultAppliance
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpLocalization
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpMarket
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Capacity
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configurations
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.DefaultAppliance
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Fallback
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Localization
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Market

internal fun DcpConfiguration.toSharedModel() : Configurations {
    // Fallback.valueOf resolves the stored fallback text by name, so text matching no Fallback
    // value throws here.
    return Configurations(
            rcuClientId = clientId,
            availableDomains = availableDomains,
            availableMarkets = availableMarkets,
            mustUpgrade = mustUpgrade,
            shouldUpgrade = shouldUpgrade,
            markets = markets.map { it.toSharedModel() },
            fallback = Fallback.valueOf(fallback),
            specificFields = specificFields.toSharedModel()
    )
}

private fun DcpMarket.toSharedModel(): Market {
    val market = Market(
            name = name,
            defaultAppliances = defaultAppliances?.map { it.toSharedModel() },
            profilePerimeter = profilePerimeter,
            rcuBaseUrl = rcuBaseUrl,
            rcuMarket = rcuMarket,
            rcuBrand = rcuBrand,
            locales = locales.map { it.toSharedModel() }
    )
    // specificFields is a mutable property, so it is not smart-cast after this check, hence the
    // !!. Malformed JSON throws from parse, and JSON that is not an object throws from
    // asJsonObject.
    if (specificFields != null) {
        val parser = JsonParser()
        market.specificFields = parser.parse(specificFields!!.value).asJsonObject
    }
    return market
}

/**
 * A null capacity stays null rather than becoming an empty Capacity.
 */
private fun DcpDefaultAppliance.toSharedModel(): DefaultAppliance {
    return DefaultAppliance(
            domain = domain,
            applianceId = applianceId,
            capacity = capacity?.toSharedModel()
    )
}

private fun DcpLocalization.toSharedModel(): Localization {
    return Localization(
            country = country,
            lang = lang,
            rcuLang = rcuLang
    )
}

/**
 * The nullable receiver lets the configuration call this without a check: null gives null,
 * otherwise the text must be a JSON object or parsing throws.
 */
private fun DcpSpecificField?.toSharedModel(): JsonObject? {
    return if (this != null) {
        JsonParser().parse(value).asJsonObject
    } else {
        null
    }
}

/**
 * A missing quantity or unit becomes an empty string, so Capacity always gets non-null values.
 */
private fun DcpCapacity.toSharedModel() : Capacity {
    return Capacity(
            quantity = quantity ?: "",
            unit = unit ?: ""
    )
}
