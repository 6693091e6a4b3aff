/*
 * Turns an optional nickname and an hour of the day into the greeting title. The hour picks a
 * greeting and a meal-time word. These and the bolded name are formatted into one of two
 * templates, newlines become <br>, and the HTML is parsed into the TextView.
 */
package com.zensavo.cookeat.inspiration.block.title

import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.zensavo.cookeat.R
import com.zensavo.cookeat.uiblock.block.BlockViewHolder

class TitleViewHolder(itemView: View) : BlockViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.tv_recommendation_title)

    val titleWelcomeNameTime = R.string.common_inspiration_welcome_title_with_nickname_and_time
    val titleWelcomeTime = R.string.common_inspiration_welcome_title_with_time

    val welcomeGoodDay = R.string.common_inspiration_welcome_title_welcome
    val welcomeGoodEvening = R.string.common_inspiration_welcome_title_good_evening

    val today = R.string.common_inspiration_welcome_title_today
    val lunch = R.string.common_inspiration_welcome_title_noon
    val tonight = R.string.common_inspiration_welcome_title_tonight

    fun bind(userName: String?, hourOfDay: Int) {
        val time = buildWelcomeAndCookingTime(hourOfDay)
        // For example, hourOfDay 12 with a name picks the good-day greeting, the noon word and the
        // nickname template. An empty name is still wrapped to "<b></b>" here, so it is not empty
        // in buildTitle and takes the nickname template.
        title.text = html(buildTitle(userName?.let { bold(userName) }, time))
    }

    private fun buildWelcomeAndCookingTime(hourOfDay: Int): WelcomeAndCookingTime? {
        // The ranges cover 0 to 23, the span that Calendar.HOUR_OF_DAY yields. Any other value
        // gives null, and buildTitle then passes null for both parts.
        return when (hourOfDay) {
            in 0..7 -> WelcomeAndCookingTime(itemView.context.getString(welcomeGoodDay), itemView.context.getString(today))
            in 8..13 -> WelcomeAndCookingTime(itemView.context.getString(welcomeGoodDay), itemView.context.getString(lunch))
            in 14..17 -> WelcomeAndCookingTime(itemView.context.getString(welcomeGoodDay), itemView.context.getString(today))
            in 18..23 -> WelcomeAndCookingTime(itemView.context.getString(welcomeGoodEvening), itemView.context.getString(tonight))
            else -> null
        }
    }

    private fun buildTitle(userName: String?, welcomeAndCookingTime: WelcomeAndCookingTime?): String {
        val titleString = if (userName.isNullOrEmpty())
            // The templates take their arguments in different orders: greeting then meal-time, or
            // greeting, name, then meal-time.
            String.format(itemView.context.getString(titleWelcomeTime), welcomeAndCookingTime?.welcomeTime, welcomeAndCookingTime?.cookingTime) else
            String.format(itemView.context.getString(titleWelcomeNameTime), welcomeAndCookingTime?.welcomeTime, userName, welcomeAndCookingTime?.cookingTime)
        // The pattern is the regex \n, so each real newline becomes <br>. Without this, fromHtml
        // would fold the newline into a space.
        return "\\n".toRegex().replace(titleString, "<br>")
    }

    private fun bold(text: String) = "<b>$text</b>"

    /**
     * Parsing turns the <b> and <br> tags into styled text that the TextView can show.
     */
    private fun html(text: String) = HtmlCompat.fromHtml(text, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)

    private class WelcomeAndCookingTime(val welcomeTime: String, val cookingTime: String)

}
