/*
 * Realm model of a named list, keyed by the string id that saveShoppingList gives it, with its
 * items kept in order. The flags default to false, so a new list starts undiscovered. ID and
 * CREATION_DATE hold field names for queries.
 */
package zensavo.com.shoppinglist.api.beans;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A named shopping list. It stays undiscovered until the user opens it or the lists screen.
 */
public class ShoppingListObject extends RealmObject {

    /**
     * These strings must equal the field names; renaming a field without them breaks the queries
     * only at run time.
     */
    public static final String ID = "id";
    public static final String CREATION_DATE = "creationDate";

    @PrimaryKey
    private String id;
    private String name;
    /**
     * Epoch milliseconds, set once on first save. It has no getter and serves the newest-first
     * sort.
     */
    private long creationDate;
    private boolean alreadyDiscovered;
    private boolean hasBeenFocusedByUser;
    /**
     * Stays null on a new object until setItems. The screens iterate it without a null check, so a
     * list must have its items set before it is shown.
     */
    private RealmList<ShoppingListItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public boolean isAlreadyDiscovered() {
        return alreadyDiscovered;
    }

    public void setAlreadyDiscovered(boolean alreadyDiscovered) {
        this.alreadyDiscovered = alreadyDiscovered;
    }

    /** Set when the list comes from the user's own action, such as a recipe's ingredients. */
    public void setHasBeenFocusedByUser(boolean hasBeenFocusedByUser) {
        this.hasBeenFocusedByUser = hasBeenFocusedByUser;
    }

    public RealmList<ShoppingListItem> getItems() {
        return items;
    }

    public void setItems(RealmList<ShoppingListItem> items) {
        this.items = items;
    }
}
