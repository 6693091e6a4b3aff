/*
 * Builds a feedback dialog builder for app feedback from an activity, a market, a locale and
 * arguments. It can also add a close listener that ends the activity, and it returns the builder
 * to the caller.
 */
package com.zensavo.cookeat.module.mapper

import android.app.Activity
import android.os.Bundle

import com.zensavo.cookeat.R
import com.zensavo.modappfeedback.ui.fragments.BaseFeedbackFragment
import com.zensavo.modappfeedback.ui.fragments.FeedbackDialogBuilder
import com.zensavo.modappfeedback.utils.FeedbackConstants

import java.util.Locale

object FeedbackUtils {
    private const val MARKET_GS_PREFIX = "GS_"

    @JvmStatic
    fun createFeedbackDialog(
        activity: Activity,
        userMarket: String,
        userLocale: String,
        email: String,
        args: Bundle,
        withCloseButton: Boolean
    ): FeedbackDialogBuilder {
        // An empty or whitespace-only email falls back to the feedback_email string resource.
        val address = if (email.isBlank()) {
            activity.getString(R.string.feedback_email)
        } else {
            email
        }

        val feedbackDialogBuilder = FeedbackDialogBuilder()
            .withFeedbackType(FeedbackConstants.FeedbackType.APP_FEEDBACK)
            .withArgs(args)
            .withEmailAddress(address)
            .withUserMarket(userMarket.replace(MARKET_GS_PREFIX, ""))
            .withUserLocale(userLocale.uppercase(Locale.ROOT))

        // Without this flag no close listener is attached.
        if (withCloseButton) {
            feedbackDialogBuilder.withOnCloseButtonClick(object : BaseFeedbackFragment.OnExitFeedbackListener {
                override fun onExitFeedbackEvent() {
                    activity.finish()
                }
            })
        }

        return feedbackDialogBuilder
    }
}
