/*
 * Starts the two shopping list screens from the given activity. The detail screen receives only
 * the list id as an extra and loads everything else from storage through ShoppingListApi.
 */
package zensavo.com.shoppinglist.api;

import android.app.Activity;
import android.content.Intent;

import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/**
 * Opens the shopping list screens.
 */
public class ShoppingListNavigator {

    public void startShoppingListMasterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShoppingListMasterActivity.class));
    }

    public void startShoppingListDetailActivity(Activity activity, String shoppingListId) {
        activity.startActivity(new Intent(activity, ShoppingListDetailActivity.class)
                .putExtra(ShoppingListDetailActivity.EXTRA_SHOPPING_LIST_ID, shoppingListId));
    }
}
