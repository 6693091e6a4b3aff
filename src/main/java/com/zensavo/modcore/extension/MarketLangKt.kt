package com.zensavo.modcore.extension

import java.util.Locale

/**
 * Convert the country code in the market format
 *
 * FR -> GS_FR
 */
fun String.toMarketFormat(): String {
    // A fixed locale keeps upper-casing independent of the device locale, e.g. "fr" -> "GS_FR".
    return "GS_${this.toUpperCase(Locale.FRENCH)}"
}

/**
 * Convert the country code in the country format
 *
 * GS_FR -> FR
 */
fun String.toCountryFormat(): String {
    // Throws IndexOutOfBoundsException when the input contains no "GS_" prefix.
    return this.split("GS_")[1].toUpperCase(Locale.FRENCH)
}
