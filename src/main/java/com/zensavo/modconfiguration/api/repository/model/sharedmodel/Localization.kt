package com.zensavo.modconfiguration.api.repository.model.sharedmodel

/**
 * A country and language of a market; rcuLang is the account service's language code, when it
 * differs.
 */
data class Localization(
    val country: String,
    val lang: String,
    val rcuLang: String?
)
