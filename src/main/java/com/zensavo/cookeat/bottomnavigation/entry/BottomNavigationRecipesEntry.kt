/*
 * Bottom navigation entry for CktSearchHomeActivity that navigates with the search-home path tag
 * from the recipes module's navigation dictionary.
 */
package com.zensavo.cookeat.bottomnavigation.entry

import com.zensavo.cookeat.R
import com.zensavo.cookeat.search.CktSearchHomeActivity
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary

class BottomNavigationRecipesEntry : BottomNavigationEntry.Activity(
        activityClass = CktSearchHomeActivity::class.java,
        titleResourceId = R.string.common_menu_search_section_title,
        lottieAnimation = R.raw.anim_navigation_search
) {
    override fun onClickRedirection(activity: android.app.Activity) {
        goToActivityFromTag(activity, RecipeNavigationDictionary.SearchHomePath.TAG)
    }

    /**
     * Left empty, so the badge keeps whatever the base relay holds, false by default.
     */
    override fun refreshShouldShowBadgeValue(activity: android.app.Activity) {
        // Nothing to do for this entry

    }
}
