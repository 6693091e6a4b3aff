/*
 * Lists every stored list by name, newest first, and opens the detail screen for the one tapped.
 * The lists are read again in each onResume, so changes made in the detail screen show on return,
 * and all of them are marked discovered just before the read. A failed read is only logged,
 * leaving the previous rows or the empty view in place.
 */
package zensavo.com.shoppinglist.ui.master;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * The user's shopping lists by name, the newest first; a tap opens one. Showing them marks them
 * all as discovered.
 */
public class ShoppingListMasterActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and reused by every onResume.
     */
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list_master);
        Toolbar toolbar = findViewById(R.id.tb_shopping_list_master);
        toolbar.setTitle(R.string.shopping_list_master_title);
        setSupportActionBar(toolbar);
        mListView = findViewById(R.id.lv_shopping_lists);
        // The ListView shows this view in place of rows whenever the adapter is empty.
        mListView.setEmptyView(findViewById(R.id.tv_shopping_lists_empty));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShoppingListApi api = ShoppingListApi.getInstance();
        // Marked before the read, so the copies returned below already carry the flag.
        api.setAllShoppingListsDiscovered();
        // The callback runs synchronously on the main thread, so the new adapter is set before
        // onResume returns.
        api.getAllShoppingLists(new ShoppingListApi.ShoppingListCallback() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                List<String> names = new ArrayList<>();
                for (ShoppingListObject shoppingList : result) {
                    names.add(shoppingList.getName());
                }
                mListView.setAdapter(new ArrayAdapter<>(ShoppingListMasterActivity.this, android.R.layout.simple_list_item_1, names));
                // Captures this read's result, so a tapped position maps to the list whose name
                // was built at that index.
                mListView.setOnItemClickListener((parent, view, position, id) -> api.getShoppingListNavigator()
                        .startShoppingListDetailActivity(ShoppingListMasterActivity.this, result.get(position).getId()));
            }

            @Override
            public void onFailure(Throwable error) {
                Timber.e(error, "Shopping lists not read");
            }
        });
    }
}
