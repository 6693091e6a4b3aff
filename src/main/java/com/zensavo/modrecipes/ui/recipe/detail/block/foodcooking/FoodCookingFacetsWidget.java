/*
 * A vertical LinearLayout that inflates its six text lines into itself and keeps them in fields.
 * Each setter only writes text and shows or hides a line through show. The constructor taking an
 * AttributeSet is the one used when the widget is declared in a layout file.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.foodcooking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.ui.R;

/**
 * Cooking mode, description and facets (freshness, cutting, quantity, cooking) of a food cooking
 * recipe; an empty value hides its line.
 */
public class FoodCookingFacetsWidget extends LinearLayout {

    private TextView mTvCookingMode;
    private TextView mTvDescription;
    private TextView mTvFreshness;
    private TextView mTvCutting;
    private TextView mTvQuantity;
    private TextView mTvCooking;

    public FoodCookingFacetsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated with this view as its parent, so its lines are children of this
        // view before the lookups below.
        inflate(context, R.layout.view_food_cooking_facets, this);
        mTvCookingMode = findViewById(R.id.tv_food_cooking_mode);
        mTvDescription = findViewById(R.id.tv_food_cooking_description);
        mTvFreshness = findViewById(R.id.tv_food_cooking_freshness);
        mTvCutting = findViewById(R.id.tv_food_cooking_cutting);
        mTvQuantity = findViewById(R.id.tv_food_cooking_quantity);
        mTvCooking = findViewById(R.id.tv_food_cooking_cooking);
    }

    public void setCookingMode(String cookingMode) {
        show(mTvCookingMode, cookingMode);
    }

    public void setCookingDescription(String description) {
        show(mTvDescription, description);
    }

    public void setFacets(String freshness, String cutting, String quantity, String cooking) {
        show(mTvFreshness, freshness);
        show(mTvCutting, cutting);
        show(mTvQuantity, quantity);
        show(mTvCooking, cooking);
    }

    private static void show(TextView textView, String text) {
        textView.setText(text);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the line. A
        // string of spaces is still shown.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
