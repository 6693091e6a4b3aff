/*
 * RecyclerView adapter that lists weighing ingredients, one row each with a description and a
 * delete icon. It keeps the list it was constructed with and changes it in place through its set,
 * update, add and delete methods, each followed by a change notice. Rows report description and
 * delete taps to an optional OnItemClickListener.
 */
package com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.ui.R;

import java.util.List;

public class RecipesWeighingIngredientsAdapter extends RecyclerView.Adapter<RecipesWeighingIngredientsAdapter.ViewHolder> {

    /**
     * The same list object passed to the constructor; the setters change it in place, so the
     * caller's list and the list returned by getWeighingIngredients see every change.
     */
    private List<RecipesWeighingIngredient> mWeighingIngredients;
    private OnItemClickListener mOnItemClickListener;

    public RecipesWeighingIngredientsAdapter(List<RecipesWeighingIngredient> weighingIngredients) {
        mWeighingIngredients = weighingIngredients;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_recipe_weighing_ingredient_item, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mWeighingIngredients.get(position));
    }

    @Override public int getItemCount() {
        return mWeighingIngredients.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<RecipesWeighingIngredient> getWeighingIngredients() {
        return mWeighingIngredients;
    }

    public void setWeighingIngredients(List<RecipesWeighingIngredient> weighingIngredients) {
        mWeighingIngredients.clear();
        mWeighingIngredients.addAll(weighingIngredients);
        notifyDataSetChanged();
    }

    /**
     * indexOf uses equals, so this swaps in the new object at the slot of an equal element and
     * rebinds only that row; an absent ingredient is ignored.
     */
    public void updateWeighingIngredient(RecipesWeighingIngredient ingredient) {
        int ingredientIndex = mWeighingIngredients.indexOf(ingredient);
        if (ingredientIndex == -1) {
            return;
        }
        mWeighingIngredients.set(ingredientIndex, ingredient);
        notifyItemChanged(ingredientIndex);
    }

    public void addWeighingIngredient(RecipesWeighingIngredient ingredient) {
        mWeighingIngredients.add(ingredient);
        notifyDataSetChanged();
    }

    /**
     * remove drops only the first equal element; the full notify still runs when nothing was
     * removed.
     */
    public void deleteWeighingIngredient(RecipesWeighingIngredient ingredient) {
        mWeighingIngredients.remove(ingredient);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onIngredientItemDescOrWeighingClicked(RecipesWeighingIngredient ingredient);
        void onIngredientItemDeleteClicked(RecipesWeighingIngredient ingredient);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescription;
        ImageView ivDelete;

        public ViewHolder(Context context, View view) {
            super(view);
            tvDescription = (TextView) view.findViewById(R.id.tv_description);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            // The delete icon is tinted once per holder, since it is the same on every row.
            ivDelete.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_close_search,
                    R.attr.gs_content_color_reverse));
        }

        void bind(final RecipesWeighingIngredient ingredient) {
            // Listeners are replaced on every bind, so a recycled row reports the ingredient it
            // currently shows; the listener is read at tap time and may be set after binding.
            tvDescription.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onIngredientItemDescOrWeighingClicked(ingredient);
                }
            });
            ivDelete.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onIngredientItemDeleteClicked(ingredient);
                }
            });

            String description = ingredient.getName();

            // Weighed ingredients show name and formatted value through a format string; others
            // show only the name.
            if (ingredient.isAlreadyWeighed()) {
                description = itemView.getContext().getString(R.string.weighing_ingredients_header_item_format,
                        ingredient.getName(), ingredient.getFormattedValueDisplayed());
            }

            tvDescription.setText(description);
        }
    }
}
