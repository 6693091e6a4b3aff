/*
 * The back end reports which part of the asked locale it had to give up when matching.
 */
package com.zensavo.modconfiguration.api.repository.model.sharedmodel

/**
 * How the back end matched the asked locale: NONE when a market has both the country and the
 * language; LANGUAGE when the country's market lacks the language; COUNTRY when no market has the
 * country, so another market was chosen.
 */
enum class Fallback {
    NONE,
    LANGUAGE,
    COUNTRY
}
