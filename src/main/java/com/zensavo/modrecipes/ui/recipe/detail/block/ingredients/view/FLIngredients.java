/*
 * Custom FrameLayout that shows a recipe's ingredient list above a bottom action area. Each
 * constructor inflates the layout, attaches a vertical RecyclerView to a RecipeIngredientAdapter
 * and keeps references to the bottom views. The bottom area has two forms, a single-element layout
 * and a multi-element layout holding the weighing, shopping-list and nutritional-info buttons; the
 * two visibility flags decide which form is shown. The shopping-list listener is set on both forms
 * so the action works whichever form is visible.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;

import java.util.List;

public class FLIngredients extends FrameLayout {
    /**
     * Created once in initView and kept for the life of the view; setIngredients and
     * updateIngredient both go through it.
     */
    private RecipeIngredientAdapter mIngredientAdapter;

    private View mLayoutOneElement;
    private View mLayoutMultipleElements;
    private View mLayoutMultipleElementsWeighing;
    private View mLayoutMultipleElementsShoppingList;
    private View mLayoutMultipleElementsNutritionalInfo;

    /**
     * Both flags are stored so each show…Button call can recompute the bottom layout using the
     * other button's last state.
     */
    private boolean mIsNutritionalInformationVisible;
    private boolean mIsWeighingVisible;

    public FLIngredients(Context context) {
        super(context);
        initView();
    }

    public FLIngredients(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FLIngredients(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent and added by addView at the end, so the inflated root becomes
        // a child of this FrameLayout.
        View root = inflate(getContext(), R.layout.view_recipe_detail_ingredients, null);

        // Configure the list of ingredients
        RecyclerView ingredientList = root.findViewById(R.id.rv_ingredients);
        // Stops the list from taking part in nested scrolling with a scrolling parent.
        ingredientList.setNestedScrollingEnabled(false);
        ingredientList.setLayoutManager(new LinearLayoutManager(getContext()));
        mIngredientAdapter = new RecipeIngredientAdapter();
        ingredientList.setAdapter(mIngredientAdapter);

        // Configure the bottom layout
        mLayoutOneElement = root.findViewById(R.id.ll_bottom_one_element);
        // The single-element form starts visible, which matches both flags starting false.
        mLayoutOneElement.setVisibility(VISIBLE);
        mLayoutMultipleElements = root.findViewById(R.id.cl_bottom_multiple_elements);
        mLayoutMultipleElementsWeighing = root.findViewById(R.id.cl_weighing);
        mLayoutMultipleElementsShoppingList = root.findViewById(R.id.cl_shopping_list);
        mLayoutMultipleElementsNutritionalInfo = root.findViewById(R.id.cl_nutritional_info);

        addView(root);
    }

    /**
     * Sorting runs after the new list is set, so the adapter sorts the ingredients it has just
     * received.
     */
    public void setIngredients(List<RecipeIngredientItem> ingredients) {
        mIngredientAdapter.setIngredients(ingredients);
        mIngredientAdapter.sortBySection();
    }

    public void updateIngredient(RecipeIngredientItem item) {
        mIngredientAdapter.updateIngredient(item);
    }

    private void showMultipleElementsLayout() {
        // The multi-element form shows when at least one extra button is on; for example weighing
        // true and nutrition false hides the single element and shows the multi-element layout,
        // while both false shows only the single element.
        final boolean showMultipleElements = mIsNutritionalInformationVisible || mIsWeighingVisible;
        mLayoutOneElement.setVisibility((showMultipleElements) ? View.GONE : View.VISIBLE);
        mLayoutMultipleElements.setVisibility((showMultipleElements) ? View.VISIBLE : View.GONE);
    }

    public void showWeighingButton(boolean showButton) {
        mIsWeighingVisible = showButton;
        mLayoutMultipleElementsWeighing.setVisibility((showButton) ? View.VISIBLE : View.GONE);
        showMultipleElementsLayout();
    }

    public void showNutritionalInformationButton(boolean showButton) {
        mIsNutritionalInformationVisible = showButton;
        mLayoutMultipleElementsNutritionalInfo.setVisibility((showButton) ? View.VISIBLE : View.GONE);
        showMultipleElementsLayout();
    }

    public void setOnAddToShoppingListClickListener(OnClickListener listener) {
        mLayoutMultipleElementsShoppingList.setOnClickListener(listener);
        mLayoutOneElement.setOnClickListener(listener);
    }

    public void setOnWeighingClickListener(OnClickListener listener) {
        mLayoutMultipleElementsWeighing.setOnClickListener(listener);
    }

    public void setOnNutritionalInformationClickListener(OnClickListener listener) {
        mLayoutMultipleElementsNutritionalInfo.setOnClickListener(listener);
    }

    public void setOnIngredientClickListener(OnIngredientClickListener listener) {
        // A null listener is passed on as null to clear the adapter's click handling; otherwise
        // the method reference adapts the listener to the adapter's callback.
        if(listener == null){
            mIngredientAdapter.setOnItemClickListener(null);
        }else{
            mIngredientAdapter.setOnItemClickListener(listener::onIngredientClick);
        }
    }

    @FunctionalInterface
    public interface OnIngredientClickListener {
        void onIngredientClick(String ingredient, boolean isHeader);
    }
}
