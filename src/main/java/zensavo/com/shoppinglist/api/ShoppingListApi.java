/*
 * Keeps the user's shopping lists in a Realm file of their own and gives the module one shared
 * entry point, the navigator and the save-dialog listener. initialize() must run before
 * getInstance(), which otherwise throws; a later initialize() replaces the instance. Each data
 * method opens a Realm from the shared configuration, does its work and closes it. Reads therefore
 * hand back detached copies that only saveShoppingList stores, while setItemChecked and
 * setAllShoppingListsDiscovered change the stored rows in a transaction. Everything runs on the
 * caller's thread, callbacks included.
 */
package zensavo.com.shoppinglist.api;

import android.app.Activity;
import android.content.Context;

import com.zensavo.modcore.GSModuleConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.util.List;
import java.util.UUID;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Entry point of the shopping list module: the user's shopping lists, kept on the device, and the
 * screens that show them.
 */
public class ShoppingListApi {

    /**
     * Answered synchronously by getAllShoppingLists, with exactly one of the two methods for each
     * call, before that call returns.
     */
    public interface ShoppingListCallback {
        void onSuccess(List<ShoppingListObject> result);

        void onFailure(Throwable error);
    }

    /** Told, with the activity showing it, when the save dialog has saved a list. */
    public interface OnShoppingListDetailDialogCallback {
        void onShoppingListSaved(Activity activity);
    }

    /**
     * Written under the class lock by initialize() and read under it by getInstance(); volatile
     * adds visibility for any reader outside the lock.
     */
    private static volatile ShoppingListApi sShoppingListApi;

    private final RealmConfiguration mRealmConfiguration;
    private final ShoppingListNavigator mShoppingListNavigator = new ShoppingListNavigator();
    /**
     * A plain field with no lock holds one listener at a time: a new set replaces the old one, and
     * null, the starting value, means nobody is told.
     */
    private OnShoppingListDetailDialogCallback mOnShoppingListDetailDialogCallback;

    private ShoppingListApi(Context context) {
        // Realm.init must run before the configuration builder, which needs Realm set up with a
        // context.
        Realm.init(context);
        mRealmConfiguration = new RealmConfiguration.Builder()
                .name("mod.shoppinglist.realm")
                .build();
    }

    /** The lists stay on the device, so the config's back end is not called. */
    public static void initialize(Context context, GSModuleConfig config) {
        synchronized (ShoppingListApi.class) {
            // A second call swaps in a new instance, dropping the navigator and the dialog
            // listener that were set on the old one.
            sShoppingListApi = new ShoppingListApi(context);
        }
    }

    public static ShoppingListApi getInstance() {
        synchronized (ShoppingListApi.class) {
            if (sShoppingListApi == null) {
                throw new IllegalStateException("You must call initialize() method first !");
            }
            return sShoppingListApi;
        }
    }

    public ShoppingListNavigator getShoppingListNavigator() {
        return mShoppingListNavigator;
    }

    public OnShoppingListDetailDialogCallback getOnShoppingListDetailDialogCallback() {
        return mOnShoppingListDetailDialogCallback;
    }

    public void setOnShoppingListDetailDialogCallback(OnShoppingListDetailDialogCallback callback) {
        mOnShoppingListDetailDialogCallback = callback;
    }

    /** Every list, the newest first. */
    public void getAllShoppingLists(ShoppingListCallback callback) {
        List<ShoppingListObject> lists;
        // try-with-resources closes the Realm on every path. Realm instances belong to the thread
        // that opened them, so each call takes and releases its own.
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            // copyFromRealm detaches the results while the Realm is still open, because managed
            // results cannot be used once it closes. The descending sort puts a list created at
            // 2000 ms before one created at 1000 ms.
            lists = realm.copyFromRealm(realm.where(ShoppingListObject.class)
                    .sort(ShoppingListObject.CREATION_DATE, Sort.DESCENDING).findAll());
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess reaches the caller rather
        // than onFailure.
        callback.onSuccess(lists);
    }

    /** Null when there is no such list. */
    public ShoppingListObject getShoppingList(String id) {
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            // The id is the primary key, so findFirst gives the only match or null.
            ShoppingListObject list = realm.where(ShoppingListObject.class).equalTo(ShoppingListObject.ID, id).findFirst();
            // Copied before the try closes the Realm. An unknown id returns null and leaves the
            // decision to the caller; the detail screen finishes in that case.
            return list == null ? null : realm.copyFromRealm(list);
        }
    }

    /** Saves a list, giving a new one its id and creation date. */
    public void saveShoppingList(ShoppingListObject shoppingList) {
        // A null id marks a new list. It gets a random UUID and the current time in epoch
        // milliseconds, so it sorts first; a list that already has an id keeps the creation date
        // it carries.
        if (shoppingList.getId() == null) {
            shoppingList.setId(UUID.randomUUID().toString());
            shoppingList.setCreationDate(System.currentTimeMillis());
        }
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            // copyToRealmOrUpdate inserts the object, or overwrites the row with the same primary
            // key from every field of the given object, items included. executeTransaction
            // commits, or cancels and rethrows if the write throws.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(shoppingList));
        }
    }

    /** Ticks (or unticks) one item of a list. */
    public void setItemChecked(String shoppingListId, int position, boolean checked) {
        // Unlike saveShoppingList, this changes the stored row in place, so a copy the caller
        // already holds keeps its old flag.
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            realm.executeTransaction(r -> {
                // Looked up inside the transaction so the object is managed and the change is
                // written on commit; an unknown list id changes nothing.
                ShoppingListObject list = r.where(ShoppingListObject.class).equalTo(ShoppingListObject.ID, shoppingListId).findFirst();
                if (list != null) {
                    // The position counts items in stored order, the same order the detail screen
                    // lists them in: for items [bread, milk], position 1 ticks milk. An index past
                    // the end throws from get, which cancels the transaction.
                    ShoppingListItem item = list.getItems().get(position);
                    item.setChecked(checked);
                }
            });
        }
    }

    /** Marks every list as seen. */
    public void setAllShoppingListsDiscovered() {
        try (Realm realm = Realm.getInstance(mRealmConfiguration)) {
            realm.executeTransaction(r -> {
                // All lists are set in one transaction, so either all are marked or, on failure,
                // none are; with no lists nothing is written.
                for (ShoppingListObject list : r.where(ShoppingListObject.class).findAll()) {
                    list.setAlreadyDiscovered(true);
                }
            });
        }
    }
}
