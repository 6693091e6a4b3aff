/*
 * Shows one stored list, found by the id in the start intent, as a multiple-choice list whose
 * ticks start from the items' checked flags. Opening it marks the list discovered and writes it
 * back at once. Each tap then stores that row's new tick through ShoppingListApi, by position. An
 * unknown id ends the activity before any view is set up, and a recreated screen reloads from
 * storage in onCreate.
 */
package zensavo.com.shoppinglist.ui.detail;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * One shopping list: its items, ticked as they are bought. Opening it marks it as discovered.
 */
public class ShoppingListDetailActivity extends AppCompatActivity {

    /**
     * This key is shared with ShoppingListNavigator, which puts the id under it.
     */
    public static final String EXTRA_SHOPPING_LIST_ID = "EXTRA_SHOPPING_LIST_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list_detail);
        ShoppingListApi api = ShoppingListApi.getInstance();
        String shoppingListId = getIntent().getStringExtra(EXTRA_SHOPPING_LIST_ID);
        ShoppingListObject shoppingList = api.getShoppingList(shoppingListId);
        // A missing extra or a list that does not exist finishes the screen and returns, so
        // nothing below touches a null list.
        if (shoppingList == null) {
            finish();
            return;
        }
        shoppingList.setAlreadyDiscovered(true);
        // The list is a detached copy, so the flag counts only once saved; this call rewrites the
        // whole list.
        api.saveShoppingList(shoppingList);

        Toolbar toolbar = findViewById(R.id.tb_shopping_list_detail);
        toolbar.setTitle(shoppingList.getName());
        setSupportActionBar(toolbar);

        List<String> names = new ArrayList<>();
        for (ShoppingListItem item : shoppingList.getItems()) {
            names.add(item.getName());
        }
        ListView listView = findViewById(R.id.lv_shopping_list_items);
        // Multiple choice makes the ListView keep the ticks itself, and the click handler below
        // reads them.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Rows line up with items because names were built in item order: items [bread checked,
        // milk] tick row 0 only.
        for (int position = 0; position < names.size(); position++) {
            listView.setItemChecked(position, shoppingList.getItems().get(position).isChecked());
        }
        // The ListView flips the tick before it calls the listener, so isItemChecked gives the new
        // state. Only storage changes, not the shoppingList copy.
        listView.setOnItemClickListener((parent, view, position, id) ->
                api.setItemChecked(shoppingListId, position, listView.isItemChecked(position)));
    }
}
