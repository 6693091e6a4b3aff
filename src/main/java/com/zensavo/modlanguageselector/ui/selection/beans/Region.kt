package com.zensavo.modlanguageselector.ui.selection.beans

import java.util.Locale

/**
 * A language of a country, in the market that serves it.
 */
data class Region(val market: String, val country: String, val lang: String) {

    /**
     * The language and country named in that language, e.g. "English (Ireland)".
     */
    val label: String
        get() = Locale(lang, country).let { locale ->
            locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
        }
}
