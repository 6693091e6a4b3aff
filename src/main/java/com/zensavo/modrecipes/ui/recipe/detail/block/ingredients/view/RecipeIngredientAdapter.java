/*
 * Holds its own copy of the rows and binds each one to a single TextView, bold for headers.
 * Callers set the rows, reorder them with sortBySection, patch one with updateIngredient, and turn
 * row clicks on or off with setOnItemClickListener. Each of these notifies the RecyclerView so the
 * rows rebind.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ingredient rows of the recipe detail; headers are shown in bold above their section.
 */
public class RecipeIngredientAdapter extends RecyclerView.Adapter<RecipeIngredientAdapter.ViewHolder> {

    private List<RecipeIngredientItem> mIngredients = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setIngredients(List<RecipeIngredientItem> ingredients) {
        // Copied so that sorting and row updates never change the caller's list.
        mIngredients = new ArrayList<>(ingredients);
        notifyDataSetChanged();
    }

    /**
     * Groups the rows by section, a section's header first; rows without a section come first and
     * the order within a section is kept.
     */
    public void sortBySection() {
        // Sections compare as strings, with null taken as the empty string, so null-section rows
        // come first and the other sections follow in alphabetical order, not order of appearance.
        // Sections B, null, A give null, A, B. Within a section, false sorts before true, so the
        // header comes before its rows. Collections.sort is stable.
        Collections.sort(mIngredients, Comparator
                .comparing((RecipeIngredientItem item) -> item.getSection() == null ? "" : item.getSection())
                .thenComparing(item -> !item.isHeader()));
        notifyDataSetChanged();
    }

    /**
     * Replaces the row of the same id, if any.
     */
    public void updateIngredient(RecipeIngredientItem item) {
        for (int i = 0; i < mIngredients.size(); i++) {
            // Only the first row with the same id is replaced. An item matching no row changes
            // nothing, and rows with a null id never match.
            if (mIngredients.get(i).getId() != null && mIngredients.get(i).getId().equals(item.getId())) {
                mIngredients.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Every row is rebound, because the click listener is attached in onBindViewHolder.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root is the TextView itself.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipeIngredientItem item = mIngredients.get(position);
        holder.mDescription.setText(item.getDescription());
        holder.mDescription.setTypeface(null, item.isHeader() ? Typeface.BOLD : Typeface.NORMAL);
        if (mOnItemClickListener != null) {
            holder.mDescription.setOnClickListener(v -> mOnItemClickListener.onItemClick(item.getId(), item.isHeader()));
        } else {
            // A recycled row may carry an old listener. Clickable is reset separately, because
            // clearing the listener leaves it as it was.
            holder.mDescription.setOnClickListener(null);
            holder.mDescription.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return mIngredients.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mDescription;

        ViewHolder(TextView itemView) {
            super(itemView);
            mDescription = itemView;
        }
    }

    @FunctionalInterface
    public interface OnItemClickListener {
        void onItemClick(String ingredient, boolean isHeader);
    }
}
