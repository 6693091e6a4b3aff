/*
 * Bottom navigation entry that opens InspirationActivity through NavigationManager using the
 * inspiration path tag, with its own title and Lottie animation.
 */
package com.zensavo.cookeat.bottomnavigation.entry

import com.zensavo.cookeat.R
import com.zensavo.cookeat.inspiration.InspirationActivity
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary

class BottomNavigationInspirationEntry : BottomNavigationEntry.Activity(
        activityClass = InspirationActivity::class.java,
        titleResourceId = R.string.common_menu_news_section_title,
        lottieAnimation = R.raw.anim_navigation_inspiration
) {
    override fun onClickRedirection(activity: android.app.Activity) {
        goToActivityFromTag(activity, CookeatNavigationDictionary.InspirationPath.TAG)
    }

    /**
     * Left empty, so the badge keeps whatever the base relay holds, false by default.
     */
    override fun refreshShouldShowBadgeValue(activity: android.app.Activity) {
        // Nothing to do for this entry
    }
}
