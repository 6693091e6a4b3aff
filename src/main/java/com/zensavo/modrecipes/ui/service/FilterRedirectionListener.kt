/*
 * Callback for handling a disliked-food click from the given activity.
 */
package com.zensavo.modrecipes.ui.service

import android.app.Activity

interface FilterRedirectionListener {
    fun onDislikedFoodClick(activity: Activity?)
}
