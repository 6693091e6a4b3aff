/*
 * Describes one card of the recipe search screen: its CardType, a tag used to look up appliance or
 * pack data, an optional description, a background choice and a grid span. The card type must not
 * be null, because setCardType calls equals on it. BackgroundType links three colors to theme
 * attributes and cycles through them by order.
 */
package com.zensavo.modrecipes.ui.search.home.adapter.recipes;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.search.home.adapter.SpannableItem;

/**
 * Model for the main filters for the search screen.
 */
public class RecipeFilterItem implements SpannableItem {

    /**
     * Defaults to DRAWABLE, for which RecipesSearchAdapter sets no background color.
     */
    private BackgroundType mBackgroundType = BackgroundType.DRAWABLE;
    private String mDescription;
    private String mTag;

    private CardType mCardType;

    private int mSpan;

    public RecipeFilterItem(String tag, CardType cardType) {
        mTag = tag;

        setCardType(cardType);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public BackgroundType getBackgroundType() {
        return mBackgroundType;
    }

    public void setBackgroundType(BackgroundType backgroundType) {
        mBackgroundType = backgroundType;
    }

    public CardType getCardType() {
        return mCardType;
    }

    public void setCardType(CardType cardType) {
        // Calling equals on the argument makes a null card type fail here, and that includes calls
        // from the constructor.
        if (cardType.equals(mCardType)) {
            return;
        }

        mCardType = cardType;
    }

    @Override
    public int getSpan() {
        return mSpan;
    }

    @Override
    public void setSpan(int span) {
        mSpan = span;
    }

    public enum CardType {
        APPLIANCE(0),
        PACK(1),
        COMMUNITY(2),
        FILTERS(3);

        private int order;

        CardType(int order) {
            this.order = order;
        }

        public int getOrder() {
            return order;
        }
    }

    public enum BackgroundType {
        COLOR_PRIMARY_MAIN(R.attr.gs_accent_color_main),
        COLOR_PRIMARY_MEDIUM(R.attr.gs_accent_color_medium),
        COLOR_PRIMARY_DARK(R.attr.gs_accent_color_dark),
        /**
         * DRAWABLE must stay last and carries no attribute id, so getByOrder can leave it out by
         * shortening the range by one.
         */
        DRAWABLE(0);

        private int mResourceId;

        BackgroundType(int resourceId) {
            mResourceId = resourceId;
        }

        /**
         * Cycles through the three color values: with four constants the modulus is 3, so order 4
         * gives index 1, which is COLOR_PRIMARY_MEDIUM. A negative order gives a negative index
         * and throws.
         */
        public static BackgroundType getByOrder(int order) {
            // Remove 1 because we don't take into account the DRAWABLE value
            return BackgroundType.values()[order % (BackgroundType.values().length - 1)];
        }

        public int getResourceId() {
            return mResourceId;
        }
    }
}
