/*
 * Shows one row per KitchenwareAdapterItem, with its name and, when the cover media is valid, a
 * thumbnail loaded with ResolutionType.QUARTER. The item's selected flag drives the rest of the
 * row. Selected rows are opaque, hide the add sign and ignore clicks. Unselected rows are at half
 * opacity, show the add sign and report the kitchenware key to the listener given at construction.
 */
package com.zensavo.modrecipes.ui.recipe.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.api.core.MediaInformations;
import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Kitchenware of a recipe: owned ones are shown plain, missing ones dimmed with an add sign and
 * clickable so the user can declare them.
 */
public class KitchenwareAdapter extends RecyclerView.Adapter<KitchenwareAdapter.ViewHolder> {

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final OnUnselectedKitchenwareClickListener mListener;
    /**
     * setKitchenwareItems keeps the caller's list object itself, so getKitchenwareItems returns
     * that same list. Edits made to it show only after another notify.
     */
    private List<KitchenwareAdapterItem> mKitchenwareItems = new ArrayList<>();

    public KitchenwareAdapter(OnUnselectedKitchenwareClickListener listener) {
        mListener = listener;
    }

    public void setKitchenwareItems(List<KitchenwareAdapterItem> kitchenwareItems) {
        mKitchenwareItems = kitchenwareItems;
        notifyDataSetChanged();
    }

    public List<KitchenwareAdapterItem> getKitchenwareItems() {
        return mKitchenwareItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe_detail_kitchenware, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KitchenwareAdapterItem item = mKitchenwareItems.get(position);
        RecipesKitchenware kitchenware = item.getRecipesKitchenware();
        holder.mName.setText(kitchenware.getName());
        MediaInformations media = MediaInformations.getCoverMediaInformations(kitchenware.getResourceMedias());
        if (media.isValid()) {
            GSImageLoaderManager.getInstance().loadImage(holder.itemView.getContext(), holder.mImage,
                    media.getMediaThumbnailUri(), Resolution.ResolutionType.QUARTER);
        }
        // Alpha, add sign, click listener and clickable are all set on every bind, because a
        // recycled row keeps the state of the item it showed before.
        holder.itemView.setAlpha(item.isSelected() ? 1f : UNSELECTED_ALPHA);
        holder.mAdd.setVisibility(item.isSelected() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(item.isSelected() ? null
                : view -> mListener.onUnselectedKitchenwareClicked(kitchenware.getKey()));
        // This is needed after clearing the listener: setOnClickListener(null) does not make the
        // view unclickable again, while a non-null listener makes it clickable.
        holder.itemView.setClickable(!item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mKitchenwareItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;
        final View mAdd;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_kitchenware_image);
            mName = itemView.findViewById(R.id.tv_kitchenware_name);
            mAdd = itemView.findViewById(R.id.iv_kitchenware_add);
        }
    }

    @FunctionalInterface
    public interface OnUnselectedKitchenwareClickListener {
        /**
         * Receives the kitchenware key, not its display name.
         */
        void onUnselectedKitchenwareClicked(String kitchenwareId);
    }
}
