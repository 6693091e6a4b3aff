package com.zensavo.modcore.service.core.locale

/**
 * A language, a market (such as "GS_FR") and a region (a country code).
 */
data class GSLocaleConfiguration(
        val lang: String,
        val market: String,
        val region: String
)
