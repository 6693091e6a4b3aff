/*
 * Opens an app feedback dialog for a market, language and feedback email.
 */
package com.zensavo.cookeat.recipes.listener

interface AppFeedbackNavigationListener {
    fun showAppFeedbackDialog(
        market: String,
        language: String,
        feedbackEmail: String
    )
}
