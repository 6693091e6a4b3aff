/*
 * Bottom navigation entry for MyUniverseActivity that navigates by the notebook-list path tag, not
 * by a MyUniverse-specific one.
 */
package com.zensavo.cookeat.bottomnavigation.entry

import com.zensavo.cookeat.R
import com.zensavo.cookeat.myuniverse.MyUniverseActivity
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary

class BottomNavigationMyUniverseEntry : BottomNavigationEntry.Activity(
        activityClass = MyUniverseActivity::class.java,
        titleResourceId = R.string.common_menu_myuniverse_section_title,
        lottieAnimation = R.raw.anim_navigation_my_universe
) {
    override fun onClickRedirection(activity: android.app.Activity) {
        goToActivityFromTag(activity, CookeatNavigationDictionary.CktNotebookListPath.TAG)
    }

    /**
     * Left empty, so the badge keeps whatever the base relay holds, false by default.
     */
    override fun refreshShouldShowBadgeValue(activity: android.app.Activity) {
        // Nothing to do for this entry
    }
}
