package com.zensavo.modrecipes.ui.recipes.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel;
import com.zensavo.modrecipes.ui.recipes.adapter.model.RecipeAdapterModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Each distinct getType string becomes one view type, and the first model added for that type
 * serves as the factory for its view holders.
 */
public class RecipeSearchGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AbsAdapterModel> mItems = new ArrayList<>();
    private SparseArray<AbsAdapterModel> mTypes = new SparseArray<>();

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type key must match the one checkType stores, or onCreateViewHolder finds no
        // factory model. Two type strings whose hashes have the same absolute value would share
        // one factory.
        return Math.abs(mItems.get(position).getType().hashCode());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is null, and inflation fails, for any item added without passing through checkType.
        AbsAdapterModel type = mTypes.get(viewType);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(type.getLayoutId(), parent, false);
        return type.initViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbsAdapterModel item = mItems.get(position);

        item.configureViewHolder(holder);

        try {
            // Needed for StaggeredGridLayoutManager (should send an error on GridLayoutManager and LinearLayoutManager, but this is catched)
            if (item.isFullSpan()) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        } catch (NullPointerException | ClassCastException ex) {
            // Grid and linear layout params cannot be cast to the staggered type, so full span is
            // only logged as failed there and the item still binds.
            Timber.e(ex, "Can't set fullSpan");
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Position 0 and NO_POSITION (-1) are both skipped, so the first item never gets its
        // recycle callback.
        if (position > 0 && position < mItems.size()) {
            mItems.get(position).onViewHolderRecycled(holder);
        }
    }

    public List<AbsAdapterModel> getItems() {
        // Returns the live backing list, so changes made through it are not notified to the
        // RecyclerView.
        return mItems;
    }

    /**
     * Set the items of the adapter and notify the datasetChanged
     * @param items the list to set
     */
    public void setItems(List<AbsAdapterModel> items) {
        // Every type is registered before the list changes, so a view can never be created for an
        // unregistered type.
        for (AbsAdapterModel item : items) {
            checkType(item);
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Add a list of items to the end of the list and notify only added items
     * @param items the list of items
     */
    public void addItems(List<AbsAdapterModel> items) {
        for (AbsAdapterModel item : items) {
            checkType(item);
        }
        // An empty list gets a full refresh instead of a range insert.
        if (mItems.isEmpty()) {
            mItems.addAll(items);
            notifyDataSetChanged();
        } else {
            int startPosition = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(startPosition, items.size());
        }
    }

    /**
     * Add an item to the end of the list and notify only the added item
     * @param item the item to add
     */
    public void addItem(AbsAdapterModel item) {
        addItem(item, -1);
    }

    /**
     * Add an item in the list at the specified position. If position is > -1,
     * call notifyItemInserted with this position and a "smooth" animation is launched by the enimator
     * @param item the item to add
     * @param position the position to add this item. If set to -1, it will be adde dat the end of the list
     */
    public void addItem(AbsAdapterModel item, int position) {
        checkType(item);
        int startPosition = mItems.size();
        // Only -1 means append; any other value must be between 0 and the current size, or
        // List.add throws.
        if (position == -1) {
            mItems.add(item);
            notifyItemInserted(startPosition);
        } else {
            mItems.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * Remove all items and notify the adapter.
     */
    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Remove the item at the specified position and notifyItemRemoved
     * @param position the position of the item to remove
     */
    public void removeItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Refresh the list if it is not empty. The lock state is not applied to the items.
     * @param lockingEnabled : lock state
     */
    public void setLockingEnabled(boolean lockingEnabled) {
        if (!mItems.isEmpty()) {
            for (AbsAdapterModel item : mItems) {
                if (item instanceof RecipeAdapterModel) {
                    RecipeAdapterModel recipeModel = (RecipeAdapterModel) item;
                }
            }

            notifyDataSetChanged();
        }
    }

    private void checkType(AbsAdapterModel item) {
        int key = Math.abs(item.getType().hashCode());
        if (mTypes.get(key) == null) {
            mTypes.put(key, item);
        }
    }

    /**
     * Set the state selectable to true/false on all items.
     * @param isSelectable select state
     */
    public void setAllSelectable(boolean isSelectable) {
        for (AbsAdapterModel model : mItems) {
            model.setSelectable(isSelectable);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggle the selection state of a view holder
     * @param position : the position to toggle
     */
    public void toggleSelection(int position) {
        // Throws for a position outside the list; unlike removeItem, there is no bounds check.
        selectView(position, !mItems.get(position).isSelected());
    }

    /**
     * Remove selected
     */
    public void removeSelection() {
        // Unselect element
        for (AbsAdapterModel model : mItems) {
            model.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the whole list on every call.
     */
    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    public List<AbsAdapterModel> getSelectedItems() {
        List<AbsAdapterModel> data = new ArrayList<>();
        for (AbsAdapterModel item : mItems) {
            if (item.isSelected()) {
                data.add(item);
            }
        }
        return data;
    }

    /**
     * Select given view holder
     * @param position : the position to select
     * @param value : value to set to selection state
     */
    private void selectView(int position, boolean value) {
        mItems.get(position).setSelected(value);
        notifyItemChanged(position);
    }
}
