/*
 * Realm model of one entry of a list: a name and a flag. With no primary key, it is reached
 * through its list's items, where its index is the position that the screens and setItemChecked
 * use.
 */
package zensavo.com.shoppinglist.api.beans;

import io.realm.RealmObject;

/**
 * One line of a shopping list; checked once bought (or, in the list being saved, once chosen).
 */
public class ShoppingListItem extends RealmObject {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
