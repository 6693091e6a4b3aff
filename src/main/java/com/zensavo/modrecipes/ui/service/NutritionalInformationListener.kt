/*
 * Receives the activity and the content's type name, id and title when that link is clicked.
 */
package com.zensavo.modrecipes.ui.service

import android.app.Activity

/**
 * Listener callback for the "knowing more" link of the nutritional information.
 */
interface NutritionalInformationListener {
    fun onKnowingMoreClicked(activity: Activity, contentTypeName: String, contentId: String, contentTitle: String)
}
