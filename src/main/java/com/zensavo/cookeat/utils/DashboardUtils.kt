package com.zensavo.cookeat.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan

import com.zensavo.cookeat.R
import com.zensavo.modchartev2.CharteUtils

import java.util.concurrent.TimeUnit

/**
 * Util object designed to add dashboard method.
 * It will format value and apply font size.
 *
 */
object DashboardUtils {

    /**
     * Regex used to manage specific font size on character
     */
    private const val SPLIT_DIGIT_CHAR_REGEX = "(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)"

    /**
     * This method formats a time and adds span to set different font-size for label and unit if necessary.
     *
     * @param context        useful to get resources
     * @param millis      time in millis
     * @return CharSequence as formatted time with style
     */
    @JvmStatic
    fun formatDashboardTime(context: Context, millis: Long): CharSequence {
        val hour = TimeUnit.MILLISECONDS.toHours(millis)
        // Minutes left over once whole hours are removed, e.g. 5,400,000 ms gives hour 1 and
        // minute 30.
        val minute = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hour)
        // Seconds within the current minute, e.g. 125,000 ms gives minute 2 and second 5.
        val second = TimeUnit.MILLISECONDS.toSeconds(millis) % 60

        val time = StringBuilder()

        // Under one hour the display switches to minutes and seconds, so 59:59 is the largest
        // value shown that way and seconds never appear beside hours.
        if (hour > 0) {
            time.append(context.getString(R.string.common_dashboardcontainer_unit_hour_minute, hour, minute))
        } else {
            time.append(context.getString(R.string.common_dashboardcontainer_unit_minute_second, minute, second))
        }

        return applyDashboardDigitDisplayStyle(context, time.toString())
    }

    /**
     * This method formats the temperature value and adds span to set different font-size for label and unit if necessary.
     *
     * @param context     useful to get resources
     * @param temperature value
     * @return CharSequence as formatted temperature with style
     */
    @JvmStatic
    fun formatDashboardTemperature(context: Context, temperature: Int): CharSequence {
        val formattedTemperature = context.getString(R.string.common_dashboardcontainer_temperature_unit_metric, temperature)

        return applyDashboardDigitDisplayStyle(context, formattedTemperature)
    }

    /**
     * Set style specific to dashboard
     *
     * @param context     useful to get resources
     * @param value to apply style on
     * @return CharSequence as value with style
     */
    private fun applyDashboardDigitDisplayStyle(context: Context, value: String): CharSequence {
        val dashboardBuilder = SpannableStringBuilder()

        // Splits only at boundaries between a digit and a non-digit, so runs stay whole: "12h30"
        // becomes "12", "h", "30".
        val splitTime = value.split(SPLIT_DIGIT_CHAR_REGEX.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        for (s in splitTime) {
            val spannableValue = SpannableString(s)
            val sLength = s.length

            // Digit runs get the larger title style; every other run, including spaces, gets the
            // footnote style plus the light content color.
            if (TextUtils.isDigitsOnly(s)) {
                // Exclusive-exclusive spans cover exactly this fragment and do not grow onto text
                // appended next to it.
                spannableValue.setSpan(TextAppearanceSpan(context, R.style.GS_Widget_Text_Title2), 0, sLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannableValue.setSpan(TextAppearanceSpan(context, R.style.GS_Widget_Text_Footnote), 0, sLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableValue.setSpan(
                    ForegroundColorSpan(CharteUtils.getColor(context, R.attr.gs_content_color_light)),
                    0,
                    sLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            dashboardBuilder.append(spannableValue)
        }

        return dashboardBuilder
    }
}
