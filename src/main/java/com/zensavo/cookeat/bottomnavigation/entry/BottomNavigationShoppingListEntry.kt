package com.zensavo.cookeat.bottomnavigation.entry

import com.zensavo.cookeat.R
import zensavo.com.shoppinglist.api.ShoppingListApi
import zensavo.com.shoppinglist.api.beans.ShoppingListObject
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity

/**
 * Entry whose badge shows when at least one shopping list has not been discovered yet.
 */
class BottomNavigationShoppingListEntry(
        private val shoppingListApi: ShoppingListApi
) : BottomNavigationEntry.Activity(
        activityClass = ShoppingListMasterActivity::class.java,
        titleResourceId = R.string.common_menu_shopping_section_title,
        lottieAnimation = R.raw.anim_navigation_shopping_list
) {

    init {
        // Runs when a shopping list detail dialog reports back, so the badge updates after a list
        // is viewed.
        shoppingListApi.setOnShoppingListDetailDialogCallback {
            refreshShouldShowBadgeValue(it)
        }
    }

    override fun onClickRedirection(activity: android.app.Activity) {
        // Opens through the shopping list navigator, not goToActivityFromTag.
        shoppingListApi.shoppingListNavigator.startShoppingListMasterActivity(activity)
    }

    override fun refreshShouldShowBadgeValue(activity: android.app.Activity) {
        // No need to search for undiscovered shopping lists
        // If we are already in ShoppingListMasterActivity => All lists should already be discovered
        // if we are already in ShoppingListDetailActivity => The opened shopping list should be discovered
        if (activity is ShoppingListMasterActivity || activity is ShoppingListDetailActivity)
            setShouldShowBadge(false)
        else
            shoppingListApi.getAllShoppingLists(object : ShoppingListApi.ShoppingListCallback {
                override fun onSuccess(result: MutableList<ShoppingListObject>) =
                        setShouldShowBadge(result.any { !it.isAlreadyDiscovered })

                // A failed fetch hides the badge rather than leaving the old value.
                override fun onFailure(error: Throwable) = setShouldShowBadge(false)
            })
    }
}
