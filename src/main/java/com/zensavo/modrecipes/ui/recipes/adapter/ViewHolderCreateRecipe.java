/*
 * Holds the view for the create-recipe entry and, once bind is called with a listener, forwards
 * taps on the whole row to it.
 */
package com.zensavo.modrecipes.ui.recipes.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.recipes.adapter.model.CreateRecipeAdapterModel;

public class ViewHolderCreateRecipe extends RecyclerView.ViewHolder {

    public ViewHolderCreateRecipe(View view) {
        super(view);
    }

    /**
     * With a null listener no click handler is set, so a handler from an earlier bind of this
     * reused view stays attached.
     */
    public void bind(final CreateRecipeAdapterModel item, final OnAdapterItemClick listener) {
        if (listener != null) {
            this.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(itemView.getContext(), item);
                }
            });
        }
    }
}
