/*
 * Binds a list of recipe title strings to item_pack_recipe rows, one title per row. setRecipes
 * replaces the whole list and redraws every row.
 */
package com.zensavo.modrecipes.ui.pack.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of a pack's recipes, one line each.
 */
public class PackRecipesAdapter extends RecyclerView.Adapter<PackRecipesAdapter.RecipeTitleViewHolder> {

    /**
     * The adapter owns this list and setRecipes copies the titles in. The caller's list can change
     * afterwards without affecting the rows.
     */
    private final List<String> mRecipes = new ArrayList<>();

    public void setRecipes(List<String> recipes) {
        mRecipes.clear();
        mRecipes.addAll(recipes);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecipeTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_recipe, parent, false);
        return new RecipeTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeTitleViewHolder holder, int position) {
        holder.tvTitle.setText(mRecipes.get(position));
    }

    @Override
    public int getItemCount() {
        return mRecipes.size();
    }

    static class RecipeTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text view is looked up once, when the holder is created, so binding only sets the
         * text.
         */
        final TextView tvTitle;

        RecipeTitleViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_pack_recipe_title);
        }
    }
}
