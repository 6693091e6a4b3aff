/*
 * Holds which ingredient filter card to show, fixed when the item is built, plus a grid span that
 * is set from outside through setSpan and read back by the owning adapter.
 */
package com.zensavo.modrecipes.ui.search.home.adapter.ingredients;

import com.zensavo.modrecipes.ui.search.home.adapter.SpannableItem;

/**
 * Model for the ingredients search adapter.
 */
public class IngredientFilterItem implements SpannableItem {

    private FilterType mFilterType;

    private int mSpan;

    public IngredientFilterItem(FilterType filterType) {
        mFilterType = filterType;
    }

    public FilterType getFilterType() {
        return mFilterType;
    }

    @Override
    public int getSpan() {
        return mSpan;
    }

    @Override
    public void setSpan(int span) {
        mSpan = span;
    }

    public enum FilterType {
        FOOD_COOKING,
        FRIDGE,
        SCALE_DECLARATION
    }
}
