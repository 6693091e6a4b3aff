/*
 * Holds its own copy of the rows and binds each to a colour dot, a title and a remove button. The
 * adapter never removes a row itself: a tap on remove only reaches the listener, and the list
 * changes only when setItems is called again.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the preferences set on the wheel, each with its section's colour and a button that
 * removes it.
 */
public class CookingPreferencesListAdapter extends RecyclerView.Adapter<CookingPreferencesListAdapter.PreferenceViewHolder> {

    public interface OnRemoveListener {
        /**
         * Receives the row's title as id and the row's current adapter position.
         */
        void onRemove(String id, int position);
    }

    private final List<CookingPreferencesListItem> mItems = new ArrayList<>();
    private OnRemoveListener mListener;

    public void setListener(OnRemoveListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter;
     * nothing here notifies the RecyclerView of the change.
     */
    public void setItems(List<CookingPreferencesListItem> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    @NonNull
    @Override
    public PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooking_preference, parent, false);
        return new PreferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
        CookingPreferencesListItem item = mItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The tint comes from the preference's section, so rows of one section share a colour.
        holder.ivColor.setImageTintList(ColorStateList.valueOf(item.getIconColor(holder.itemView.getContext())));
        holder.ivRemove.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read at click time rather than captured at bind, so it follows
                // any move since the row was bound.
                mListener.onRemove(item.getTitle(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivColor;
        final TextView tvTitle;
        final ImageView ivRemove;

        PreferenceViewHolder(View view) {
            super(view);
            ivColor = view.findViewById(R.id.iv_cooking_preference_color);
            tvTitle = view.findViewById(R.id.tv_cooking_preference_title);
            ivRemove = view.findViewById(R.id.iv_cooking_preference_remove);
        }
    }
}
