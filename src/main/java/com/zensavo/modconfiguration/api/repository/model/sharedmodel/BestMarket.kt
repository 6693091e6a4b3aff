package com.zensavo.modconfiguration.api.repository.model.sharedmodel

import com.google.gson.JsonObject

/**
 * The market that best matches the app's locale, with its best matching locale.
 */
data class BestMarket(
    val name: String,
    val profilePerimeter: String,
    val rcuBaseUrl: String,
    val rcuMarket: String?,
    val rcuBrand: String?,
    val bestLocale: Localization,
    val defaultAppliances: List<DefaultAppliance>?,
    val specificFields: JsonObject?
)
