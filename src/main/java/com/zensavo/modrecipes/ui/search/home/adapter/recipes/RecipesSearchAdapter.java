/*
 * Shows the main recipe search cards with a single layout, choosing each card's title, icon and
 * background from its card type. Items are copied in through setRecipeFilterItems, which refreshes
 * the whole list, and each item's span is reported to the layout through getItemSpan. Appliance
 * and pack cards take their name from the domain service, looked up by the item's tag, and
 * appliance cards also take their icon from it. A click passes the bound item to the listener when
 * one is set.
 */
package com.zensavo.modrecipes.ui.search.home.adapter.recipes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modchartev2.CharteUtils;
import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.api.utils.StringUtils;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.search.home.adapter.SpannableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to handle the display of the main recipe filters, such as appliances, packs, ongoing filters
 */
public class RecipesSearchAdapter extends RecyclerView.Adapter<RecipesSearchAdapter.RecipesSearchViewHolder>
    implements SpannableAdapter {

    /**
     * The adapter's own copy of the displayed items; positions passed to getItemSpan and
     * onBindViewHolder must fall within it.
     */
    private final List<RecipeFilterItem> mRecipeFilterItems = new ArrayList<>();

    private final RecipeFilterItemListener mRecipeFilterItemListener;
    /**
     * Turns an item's tag into a domain, whose name and image feed the card's title and icon.
     */
    private final GSDomainService mDomainService;

    /**
     * Creates an adapter that manages {@link RecipeFilterItem} such as appliances and packs
     *
     * @param domainService             service to fetch the appliances
     * @param recipeFilterItemListener  listener to handle user action
     */
    public RecipesSearchAdapter(GSDomainService domainService, RecipeFilterItemListener recipeFilterItemListener) {
        mRecipeFilterItemListener = recipeFilterItemListener;
        mDomainService = domainService;
    }

    /**
     * Sets the recipe items to display. Should be called every time for the item to be displayed
     *
     * @param recipeFilterItems the item to display
     */
    public void setRecipeFilterItems(List<RecipeFilterItem> recipeFilterItems) {
        mRecipeFilterItems.clear();
        mRecipeFilterItems.addAll(recipeFilterItems);
        // No finer notifications are sent, so every visible card is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemSpan(int position) {
        // Returns the span stored on the item with setSpan, which is zero if it was never set.
        return mRecipeFilterItems.get(position).getSpan();
    }

    @Override
    public RecipesSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every card uses the same layout, and bind decides what it shows.
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.item_search_home_recipe, parent, false);
        return new RecipesSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipesSearchViewHolder holder, int position) {
        holder.bind(mRecipeFilterItems.get(position), mRecipeFilterItemListener);
    }

    @Override
    public int getItemCount() {
        return mRecipeFilterItems.size();
    }

    /**
     * Listener for the different filters
     */
    public interface RecipeFilterItemListener {
        /**
         * Called when one of the recipe filter item is clicked
         *
         * @param item clicked item
         */
        void onRecipeFilterItemClick(RecipeFilterItem item);
    }

    class RecipesSearchViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBackground;
        private ImageView ivBackgroundIcon;
        private TextView tvTitle;

        RecipesSearchViewHolder(View view) {
            super(view);

            ivBackground = view.findViewById(R.id.iv_item_background);
            ivBackgroundIcon = view.findViewById(R.id.iv_item_background_icon);
            tvTitle = view.findViewById(R.id.tv_item_title);
        }

        void bind(final RecipeFilterItem item, final RecipeFilterItemListener listener) {
            String title;
            Integer backgroundIconImageRes = null;
            Context context = itemView.getContext();
            // Holders are reused, so any image or background color left by an earlier card is
            // cleared before this item is drawn.
            ivBackground.setImageDrawable(null);
            ivBackground.setBackground(null);

            switch (item.getCardType()) {
                case APPLIANCE:
                    String tag = item.getTag();
                    //get the right icon for the Appliance
                    backgroundIconImageRes = mDomainService.getDomainByKey(tag).getImage();
                    String contentDescription = getApplianceContentDescription(tag);
                    title = context.getString(R.string.recipes_search_home_recipe_filter_item, contentDescription);
                    break;

                case PACK:
                    // Pack cards reuse the domain name for the title and get a background image
                    // chosen by tag, but no icon, so the icon view is hidden further down.
                    tag = item.getTag();
                    contentDescription = getApplianceContentDescription(tag);
                    title = context.getString(R.string.recipes_search_home_pack, contentDescription);
                    GSImageLoaderManager.getInstance().loadResource(context,
                        ivBackground,
                        getPackBackgroundResId(tag));
                    break;

                case COMMUNITY:
                    backgroundIconImageRes = R.drawable.ic_communaute;
                    title = context.getString(R.string.recipes_search_home_ugc);
                    break;

                case FILTERS:
                    backgroundIconImageRes = R.drawable.ic_filter;
                    title = context.getString(R.string.recipes_search_home_filters);
                    break;

                // Reached only for a card type not handled above, in which case the item's own
                // description becomes the title.
                default:
                    title = item.getDescription();
                    break;
            }

            tvTitle.setText(StringUtils.boldSecondLine(title));

            // Only appliance, community and filters cards set an icon; otherwise the view is
            // hidden, so a reused holder does not keep an earlier icon.
            if (backgroundIconImageRes != null) {
                ivBackgroundIcon.setVisibility(View.VISIBLE);
                GSImageLoaderManager.getInstance().loadResource(context,
                    ivBackgroundIcon,
                    backgroundIconImageRes);
            } else {
                ivBackgroundIcon.setVisibility(View.GONE);
            }

            // The colored background is applied by clearing the image and any tint. The background
            // is reset before binding, so DRAWABLE items only show the image loaded for PACK items.
            if (item.getBackgroundType() != RecipeFilterItem.BackgroundType.DRAWABLE) {
                // Clearing the tint and the image leaves only the solid color, which is read from
                // the theme attribute of the background type.
                ivBackground.clearColorFilter();
                ivBackground.setImageDrawable(null);
                int color = CharteUtils.getColor(context,
                    item.getBackgroundType().getResourceId());
                ivBackground.setBackgroundColor(color);
            }

            // With a null listener the card still takes clicks, but they have no effect.
            itemView.setOnClickListener((View view) -> {
                if (listener != null) {
                    // Notify listener of click event
                    listener.onRecipeFilterItemClick(item);
                }
            });
        }

        private String getApplianceContentDescription(String tag) {
            // Used for both appliance and pack tags; it reads the name of the domain registered
            // under the tag.
            return mDomainService.getDomainByKey(tag).getName();
        }

        private int getPackBackgroundResId(String tag) {
            // Maps a pack tag to its background image. Two tags share one image, and any tag not
            // listed falls back to a default illustration.
            switch (tag) {
                case "PRO_ACT":
                    return R.drawable.img_actifry;

                case "PRO_COM":
                    return R.drawable.img_companion;

                case "PRO_COO":
                    return R.drawable.img_cookeo;

                case "PRO_AUT":
                    return R.drawable.img_autocuiseur;

                case "PRO_COP":
                case "PRO_CAK":
                    return R.drawable.img_cookingconnect_cakefactory;

                case "PRO_OPG":
                    return R.drawable.img_optigrill;

                case "PRO_STE":
                    return R.drawable.img_steamup;

                case "PRO_EPC":
                    return R.drawable.img_digitalcontrol;

                default:
                    return R.drawable.illu_filters_smartphone;
            }
        }
    }

}
