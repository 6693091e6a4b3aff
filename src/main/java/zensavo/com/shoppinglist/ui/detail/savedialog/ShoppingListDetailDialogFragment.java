/*
 * Lets the user name an unsaved list handed in through newInstance and choose which of its items
 * to keep. Saving stores only the ticked items, each cleared to still-to-buy, writes the list
 * through ShoppingListApi and tells the API's dialog listener. It then closes, with dismiss() when
 * shown as a dialog and a back-stack pop when embedded. The list and the FragmentManager live only
 * in fields, not in arguments, so a fragment that the system recreates has neither.
 */
package zensavo.com.shoppinglist.ui.detail.savedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import zensavo.com.shoppinglist.R;
import zensavo.com.shoppinglist.api.ShoppingListApi;
import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;

/**
 * Saves a new shopping list (e.g. a recipe's ingredients) under the name the user gives: the
 * checked items go into it, still to buy. Shown as a dialog (show()) or in a container.
 */
public class ShoppingListDetailDialogFragment extends DialogFragment {

    /**
     * Tag given to show(), so callers can find the dialog in the manager.
     */
    private static final String TAG = ShoppingListDetailDialogFragment.class.getSimpleName();

    private FragmentManager mFragmentManager;
    private ShoppingListObject mShoppingList;

    public static ShoppingListDetailDialogFragment newInstance(FragmentManager fragmentManager, ShoppingListObject shoppingList) {
        ShoppingListDetailDialogFragment fragment = new ShoppingListDetailDialogFragment();
        // Set directly rather than through setArguments, so these values last only as long as this
        // object.
        fragment.mFragmentManager = fragmentManager;
        fragment.mShoppingList = shoppingList;
        return fragment;
    }

    /**
     * Uses the manager handed to newInstance; a fragment made any other way has none here.
     */
    public void show() {
        show(mFragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_list_save, container, false);
        EditText nameView = view.findViewById(R.id.et_shopping_list_name);
        ListView itemsView = view.findViewById(R.id.lv_shopping_list_save_items);
        if (mShoppingList == null) {
            // Recreated by the system without its list: nothing left to save.
            return view;
        }
        // Ticks start from the items' checked flags, so a caller preselects items by checking
        // them.
        nameView.setText(mShoppingList.getName());
        List<String> names = new ArrayList<>();
        for (ShoppingListItem item : mShoppingList.getItems()) {
            names.add(item.getName());
        }
        itemsView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        itemsView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int position = 0; position < names.size(); position++) {
            itemsView.setItemChecked(position, mShoppingList.getItems().get(position).isChecked());
        }
        view.findViewById(R.id.btn_shopping_list_save).setOnClickListener(v -> {
            // The name is trimmed before saving, so "  Soup " becomes "Soup"; an empty field saves
            // an empty name.
            save(nameView.getText().toString().trim(), itemsView);
        });
        return view;
    }

    /**
     * Walks the original items by position and keeps the ticked ones in their order: items [flour,
     * eggs, milk] with rows 0 and 2 ticked give [flour, milk].
     */
    private void save(String name, ListView itemsView) {
        RealmList<ShoppingListItem> chosen = new RealmList<>();
        for (int position = 0; position < mShoppingList.getItems().size(); position++) {
            if (itemsView.isItemChecked(position)) {
                ShoppingListItem item = mShoppingList.getItems().get(position);
                // A tick here means chosen, while in the saved list it means bought, so every kept
                // item starts unchecked.
                item.setChecked(false);
                chosen.add(item);
            }
        }
        // Changes the caller's object itself; after the save it also carries the new id and date
        // if it had none.
        mShoppingList.setName(name);
        mShoppingList.setItems(chosen);
        ShoppingListApi api = ShoppingListApi.getInstance();
        api.saveShoppingList(mShoppingList);
        // Told after the write, with the hosting activity, so the listener can read the new list.
        if (api.getOnShoppingListDetailDialogCallback() != null) {
            api.getOnShoppingListDetailDialogCallback().onShoppingListSaved(requireActivity());
        }
        // True after show(). Embedded in a container it is false, and the pop expects the fragment
        // to have been added to the parent's back stack.
        if (getShowsDialog()) {
            dismiss();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }
}
