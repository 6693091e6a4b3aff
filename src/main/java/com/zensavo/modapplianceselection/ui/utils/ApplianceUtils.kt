package com.zensavo.modapplianceselection.ui.utils

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.os.Build
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity

object ApplianceUtils {

    /**
     * Returns the sorted capacities values list from a given capacities list
     *
     * @param capacities the capacities list
     * @return the sorted list of capacities values
     */
    fun getCapacitiesValuesListFromCapacities(capacities: List<ApplianceCapacity>): List<String> {
        val capacitiesToSubtitle = mutableListOf<String>()
        // Sorting relies on ApplianceCapacity's own ordering; only the quantity is kept, so equal
        // quantities give duplicate strings.
        capacities.sorted().forEach {
            val capacity = "${it.quantity}"
            capacitiesToSubtitle.add(capacity)
        }
        return capacitiesToSubtitle
    }

    /**
     * Get the measure unit label by using the full locale of the phone to calculate the numeric format (L)
     *
     * @param context the activity context
     * @param value the value to be formatted
     * @return a formatted measure unit label (i.e. 3.5L)
     */
    fun getLiterFromLanguageAndMarket(context: Context, value: Number): String {
        // MeasureFormat and ULocale need API 24, so older devices fall back to plain
        // concatenation, e.g. 3.5 gives "3.5L" with no locale formatting.
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val country = DevicesUtils.getLocale(context.resources.configuration).country
            val language = DevicesUtils.getLocale(context.resources.configuration).language
            // Language and region come from the device's primary locale, so number formatting
            // follows the market, e.g. a decimal comma under a French region.
            val fullLocale = ULocale.Builder().setLanguage(language).setRegion(country).build()

            MeasureFormat.getInstance(fullLocale, MeasureFormat.FormatWidth.NUMERIC).format(Measure(value, MeasureUnit.LITER))
        } else {
            // we can't use MeasureUnit (require API 24)
            "${value}L"
        }
    }
}
