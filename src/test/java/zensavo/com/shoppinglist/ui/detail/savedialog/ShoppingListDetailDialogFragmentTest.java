/*
 * Tests the shopping-list save dialog and screens against the ShoppingListApi singleton, whose
 * dialog callback adds each activity it receives to savedFrom. A plain AppCompatActivity hosts the
 * dialog. Koin is started with the bottom-bar and shopping-list modules before each test and
 * stopped after it, when the shopping-list realm is also emptied. recipeShoppingList builds a list
 * with every item ticked, showSaveDialog puts the dialog in the activity's content, and allLists
 * reads the saved lists back through the API.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavo.cookeat.di.AppKoinModuleKtKt;
import com.zensavo.cookeat.di.ShoppingListModuleDefinitionKt;
import com.zensavo.mod.content.util.ActivityUtils;
import com.zensavo.modcore.GSModuleConfig;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.ShoppingListDetailActivity;
import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingListDetailDialogFragmentTest {

    private final List<Activity> savedFrom = new ArrayList<>();
    private AppCompatActivity recipeScreen;

    @Before
    public void setUp() {
        ShoppingListApi.initialize(RuntimeEnvironment.getApplication(), new GSModuleConfig.Builder(
                "http://127.0.0.1/", "PRO", "GS_FR", "fr", "LOCAL_API_KEY").setOkHttpClient(new OkHttpClient()).build());
        ShoppingListApi.getInstance().setOnShoppingListDetailDialogCallback(savedFrom::add);
        recipeScreen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's bottom bar, which the shopping lists' layout hosts.
        GlobalContextKt.startKoin(koin -> {
            koin.modules(Arrays.asList(AppKoinModuleKtKt.getBottomNavigationModule(), ShoppingListModuleDefinitionKt.getShoppingListModule()));
            // A Kotlin function type called from Java must return Unit, hence Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        // Koin refuses to start while already started, so each test's startKoin needs the previous
        // test to have stopped it.
        GlobalContextKt.stopKoin();
        // Deleting every object leaves no list behind, so get(0) in the next test sees only the
        // lists that test saved.
        io.realm.Realm.getInstance(new io.realm.RealmConfiguration.Builder().name("mod.shoppinglist.realm").build())
                .executeTransaction(io.realm.Realm::deleteAll);
    }

    /** As the recipe screen builds it: named after the recipe, every ingredient chosen. */
    private static ShoppingListObject recipeShoppingList(String title, String... ingredients) {
        ShoppingListObject list = new ShoppingListObject();
        list.setName(title);
        list.setHasBeenFocusedByUser(true);
        RealmList<ShoppingListItem> items = new RealmList<>();
        for (String ingredient : ingredients) {
            ShoppingListItem item = new ShoppingListItem();
            item.setName(ingredient);
            item.setChecked(true);
            items.add(item);
        }
        list.setItems(items);
        return list;
    }

    private ShoppingListDetailDialogFragment showSaveDialog(ShoppingListObject list) {
        ShoppingListDetailDialogFragment fragment = ShoppingListDetailDialogFragment.newInstance(recipeScreen.getSupportFragmentManager(), list);
        ActivityUtils.replaceFragmentFromActivity(recipeScreen.getSupportFragmentManager(), fragment, android.R.id.content);
        // Idling runs the fragment transaction, so the dialog's view exists by the time
        // requireView is called.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private List<ShoppingListObject> allLists() {
        List<ShoppingListObject> lists = new ArrayList<>();
        // The lists are returned as soon as getAllShoppingLists returns, so this relies on the
        // callback having already run. Otherwise the list comes back empty and get(0) throws.
        ShoppingListApi.getInstance().getAllShoppingLists(new ShoppingListApi.ShoppingListCallback() {
            @Override
            public void onSuccess(List<ShoppingListObject> result) {
                lists.addAll(result);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure becomes an AssertionError, which fails the test that asked for the
                // lists.
                throw new AssertionError(error);
            }
        });
        return lists;
    }

    @Test
    public void recipeIngredientsAreSavedUnderTheNameGiven() {
        // The items are Chicken 0, Rice 1 and Coconut milk 2, all ticked. The next lines rename
        // the list to Weekend and untick Rice.
        ShoppingListDetailDialogFragment dialog = showSaveDialog(recipeShoppingList("Curry", "Chicken", "Rice", "Coconut milk"));
        ((EditText) dialog.requireView().findViewById(R.id.et_shopping_list_name)).setText("Weekend");
        ((ListView) dialog.requireView().findViewById(R.id.lv_shopping_list_save_items)).setItemChecked(1, false);

        dialog.requireView().findViewById(R.id.btn_shopping_list_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShoppingListObject saved = allLists().get(0);
        assertEquals("Weekend", saved.getName());
        // Unticking Rice leaves two items, so Coconut milk moves from index 2 to 1. Chicken is
        // saved unticked, the new list is not yet discovered, and the callback received the recipe
        // activity.
        assertEquals(2, saved.getItems().size());
        assertEquals("Coconut milk", saved.getItems().get(1).getName());
        assertFalse(saved.getItems().get(0).isChecked());
        assertFalse(saved.isAlreadyDiscovered());
        assertSame(recipeScreen, savedFrom.get(0));
        assertEquals(0, recipeScreen.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theListsShowNewestFirstAndAnOpenedListHasItsItemsTicked() throws Exception {
        ShoppingListApi api = ShoppingListApi.getInstance();
        api.saveShoppingList(recipeShoppingList("Monday", "Eggs"));
        // The pause keeps the two saves out of the same millisecond, so the newest-first order
        // asserted below has one answer.
        Thread.sleep(2);
        ShoppingListObject toBuy = recipeShoppingList("Tuesday", "Flour", "Milk");
        // Milk, at index 1, is saved unticked while Flour stays ticked.
        toBuy.getItems().get(1).setChecked(false);
        api.saveShoppingList(toBuy);

        ShoppingListMasterActivity master = Robolectric.buildActivity(ShoppingListMasterActivity.class).setup().get();
        ListView lists = master.findViewById(R.id.lv_shopping_lists);
        // The adapter's items are the list names, newest first. After the screen is shown, the
        // newest list reads back as discovered.
        assertEquals("Tuesday", lists.getAdapter().getItem(0));
        assertEquals("Monday", lists.getAdapter().getItem(1));
        assertTrue(allLists().get(0).isAlreadyDiscovered());

        // Robolectric only records the activity the click starts, so the detail screen is built
        // from that intent by hand.
        lists.performItemClick(null, 0, 0);
        Intent opened = shadowOf(master).getNextStartedActivity();
        ShoppingListDetailActivity detail = Robolectric.buildActivity(ShoppingListDetailActivity.class, opened).setup().get();
        ListView items = detail.findViewById(R.id.lv_shopping_list_items);
        assertTrue(items.isItemChecked(0));
        // Each click toggles a row: Milk goes from unticked to ticked and Flour from ticked to
        // unticked. The re-read list shows both changes were saved.
        items.performItemClick(null, 1, 1);
        items.performItemClick(null, 0, 0);

        ShoppingListObject tuesday = allLists().get(0);
        assertFalse(tuesday.getItems().get(0).isChecked());
        assertTrue(tuesday.getItems().get(1).isChecked());
    }
}
