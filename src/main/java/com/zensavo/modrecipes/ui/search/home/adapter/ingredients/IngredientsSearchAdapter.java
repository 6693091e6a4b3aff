package com.zensavo.modrecipes.ui.search.home.adapter.ingredients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.api.utils.StringUtils;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.view.ScaleDeclarationTile;
import com.zensavo.modrecipes.ui.search.home.adapter.SpannableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to handle the display of the ingredient filter items (Fridge, Food cooking, Scale declaration).
 */
public class IngredientsSearchAdapter extends RecyclerView.Adapter<IngredientsSearchAdapter.AbsIngredientViewHolder>
    implements SpannableAdapter {

    private static final int TYPE_INGREDIENT_SEARCH = 1;
    private static final int TYPE_SCALE_DECLARATION = 2;

    private final List<IngredientFilterItem> mIngredientItems = new ArrayList<>();

    private IngredientFilterItemListener mItemListener;

    /**
     * Creates the adapter that manages ingredient filter items
     */
    public IngredientsSearchAdapter(IngredientFilterItemListener itemListener) {
        mItemListener = itemListener;
    }

    /**
     * Sets the ingredient item to display
     *
     * @param ingredientItems the items to display
     */
    public void setIngredientItems(List<IngredientFilterItem> ingredientItems) {
        // The list is copied, so later changes to the caller's list do not show until this is
        // called again.
        mIngredientItems.clear();
        mIngredientItems.addAll(ingredientItems);
        notifyDataSetChanged();
    }

    @Override
    public AbsIngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only SCALE_DECLARATION items get the card layout; every other filter type uses the
        // ingredient tile.
        if (viewType == TYPE_SCALE_DECLARATION) {
            // Scale Declaration view
            final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_search_home_scale_declaration, parent, false);
            return new ScaleDeclarationViewHolder(view);
        }

        // Ingredient view
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_search_home_ingredient, parent, false);
        return new IngredientSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbsIngredientViewHolder holder, int position) {
        // Each holder binds its own fields; ScaleDeclarationViewHolder ignores the item.
        IngredientFilterItem item = mIngredientItems.get(position);
        holder.bind(item, mItemListener);
    }

    @Override
    public void onViewRecycled(AbsIngredientViewHolder holder) {
        // Lets each holder stop its work, such as a pending image load, before the view is reused
        // for another item.
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mIngredientItems.size();
    }

    @Override
    public int getItemSpan(int position) {
        // Spans come from the items themselves and must be set before layout; otherwise they are
        // zero.
        return mIngredientItems.get(position).getSpan();
    }

    @Override
    public int getItemViewType(int position) {
        IngredientFilterItem item = mIngredientItems.get(position);
        if (item.getFilterType() == IngredientFilterItem.FilterType.SCALE_DECLARATION) {
            return TYPE_SCALE_DECLARATION;
        }
        return TYPE_INGREDIENT_SEARCH;
    }

    /**
     * Listener for the ingredient filter items user action
     */
    public interface IngredientFilterItemListener {
        /**
         * Called when an ingredient item is clicked
         *
         * @param item clicked item
         */
        void onIngredientFilterItemClicked(IngredientFilterItem item);

        /**
         * Called when the scale declaration has been clicked or dismissed
         *
         * @param isDismiss true if the card has been dismissed, false if the card has been clicked
         */
        void onScaleDeclarationItemClicked(boolean isDismiss);
    }

    /**
     * ViewHolder for the fridge and food cooking ingredient filters
     */
    class IngredientSearchViewHolder extends AbsIngredientViewHolder {

        ImageView ivBackground;
        TextView tvTitle;

        IngredientSearchViewHolder(View view) {
            super(view);

            ivBackground = view.findViewById(R.id.iv_item_background);
            tvTitle = view.findViewById(R.id.tv_item_title);
        }

        @Override
        public void bind(final IngredientFilterItem item, final IngredientFilterItemListener listener) {

            String text;
            int backgroundRes;
            // Only FRIDGE and FOOD_COOKING have content here; any other type gets empty text and
            // resource 0.
            switch (item.getFilterType()) {
                case FRIDGE:
                    text = itemView.getContext().getString(R.string.recipes_search_home_myfridge);
                    backgroundRes = R.drawable.img_frigo;
                    break;
                case FOOD_COOKING:
                    text = itemView.getContext().getString(R.string.recipes_search_home_foodcooking);
                    backgroundRes = R.drawable.img_foodcooking;
                    break;
                default:
                    text = "";
                    backgroundRes = 0;
            }

            tvTitle.setText(StringUtils.boldSecondLine(text));

            GSImageLoaderManager.getInstance().loadResource(
                itemView.getContext(),
                ivBackground,
                backgroundRes);

            // Unlike the history adapter, the listener is not null-checked here, so a null
            // listener throws on click.
            itemView.setOnClickListener((View view) -> listener.onIngredientFilterItemClicked(item));
        }

        @Override
        public void recycle() {
            // Cancels a pending background load so that it does not finish into a view that now
            // shows another item.
            GSImageLoaderManager.getInstance().cancelLoad(ivBackground);
        }
    }

    /**
     * ViewHolder for the scale declaration card view
     */
    class ScaleDeclarationViewHolder extends AbsIngredientViewHolder {

        ScaleDeclarationViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final IngredientFilterItem item, final IngredientFilterItemListener listener) {
            ((ScaleDeclarationTile) itemView).setOnDismissListener(() -> listener.onScaleDeclarationItemClicked(true));
            itemView.setOnClickListener((View view) -> listener.onScaleDeclarationItemClicked(false));
        }

        @Override
        public void recycle() {
            // Do nothing
        }
    }

    abstract class AbsIngredientViewHolder extends RecyclerView.ViewHolder {
        AbsIngredientViewHolder(View view) {
            super(view);
        }

        /**
         * Called to bind the {@link ViewHolder} with the item to display
         *
         * @param item          item to display
         * @param itemListener  listener to handle user action
         */
        public abstract void bind(IngredientFilterItem item, IngredientFilterItemListener itemListener);

        /**
         * Called when the element is destroyed and does not need to be displayed anymore.
         * Should be used to recycle the ViewHolder
         */
        public abstract void recycle();
    }
}
