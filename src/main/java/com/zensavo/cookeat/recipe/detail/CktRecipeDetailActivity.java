/*
 * Extends the generic recipe detail screen by wiring its ingredient and custom blocks to this
 * app's features. When the base class reports a new block, an ingredients block gets shopping-list
 * and nutrition listeners at once, and gets weighing callbacks only after an asynchronous check
 * confirms a kitchen scale. A tips block is handed this activity so it can host its annotation
 * editor. A weighing click either opens the weighing screen with recipe ids, or flips an
 * ingredient's weighed flag in the WeighingManager and pushes the remapped row back into the
 * stored ingredients block. The shared state is the last ingredients block seen plus Koin services
 * that are resolved lazily.
 */
package com.zensavo.cookeat.recipe.detail;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.appconfig.AppConfigurationApi;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock;
import com.zensavo.cookeat.recipe.detail.block.ingredients.mapper.WeighingRecipeIngredientItemMapper;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.mod.content.util.ActivityUtils;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modpairingiotcore.extension.UiKt;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.recipe.detail.RecipeDetailActivity;
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock;
import com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.IngredientsBlock;
import com.zensavo.modrecipes.ui.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import zensavo.com.shoppinglist.api.beans.ShoppingListItem;
import zensavo.com.shoppinglist.api.beans.ShoppingListObject;
import zensavo.com.shoppinglist.ui.detail.savedialog.ShoppingListDetailDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.RealmList;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Specific activity of ModRecipe RecipeDetailActivity.
 */

public class CktRecipeDetailActivity extends RecipeDetailActivity {

    /**
     * Resolved lazily through Koin and read only when mapping weighing rows, to get the configured
     * weighing range.
     */
    private Lazy<AppConfigurationApi> mAppConfigurationApi = KoinJavaComponent.inject(AppConfigurationApi.class);
    /**
     * Set by onIngredientBlockCreated and used by toggleWeightState, so the weighing actions
     * assume an ingredients block has already been created.
     */
    private IngredientsBlock mIngredientsBlock;

    private GSEventCollector mEventCollector;

    /**
     * Lazy, so the manager is only created the first time a weighing callback or toggle needs it.
     */
    private Lazy<WeighingManager> mWeighingManager;

    public CktRecipeDetailActivity() {
        // Unlike the weighing manager, the event collector is resolved eagerly at construction,
        // with get rather than inject.
        mEventCollector = KoinJavaComponent.get(GSEventCollector.class);
        mWeighingManager = KoinJavaComponent.inject(WeighingManager.class);
    }

    @Override
    public void onRecipeDetailBlockCreated(RecipeDetailBlock block) {
        // The base screen handles the block first, and only then is the extra wiring added.
        super.onRecipeDetailBlockCreated(block);
        // The type check and the instanceof check together guard the cast, so an INGREDIENTS or
        // CUSTOM block of another class keeps only the base behaviour.
        switch (block.getType()) {
            case INGREDIENTS:
                if (block instanceof IngredientsBlock) {
                    onIngredientBlockCreated((IngredientsBlock) block);
                }
                break;
            case CUSTOM:
                if (block instanceof TipsBlock) {
                    onUserAnnotationsBlockCreated((TipsBlock) block);
                }
                break;
            default:
                break;
        }
    }

    private void onUserAnnotationsBlockCreated(TipsBlock block) {
        block.setUpBlock(this);
    }

    private void onIngredientBlockCreated(IngredientsBlock ingredientsBlock) {
        mIngredientsBlock = ingredientsBlock;
        // The scale check is asynchronous and observed on the main thread because it sets
        // listeners on the block. Without a scale, or when the check fails (which is only logged),
        // the weighing callbacks are never set.
        WeighingHelper.hasKitchenScale().observeOn(AndroidSchedulers.mainThread()).subscribe(hasKitchenScale -> {
            if(hasKitchenScale) {
                mIngredientsBlock.setWeighingStateCallback(createWeighingStateCallback());
                mIngredientsBlock.setOnWeighingClickListener(createWeighingActionListener());
            }
        }, e -> Timber.e(e, "Fail to know if we own a kitchen scale"));

        // The shopping and nutrition listeners are set synchronously, so they work before the
        // scale result arrives and also when there is no scale.
        mIngredientsBlock.setOnShoppingClickListener(createShoppingActionListener());
        mIngredientsBlock.setOnNutritionalInformationListener(createNutritionalInformationListener());
    }

    private IngredientsBlock.OnShoppingClickListener createShoppingActionListener() {
        // Builds a shopping list from the recipe title and its ingredient rows. Tablets show the
        // dialog fragment as a dialog, while phones swap it into fragment_container.
        return (recipeTitle, ingredients) -> {
            ShoppingListObject shoppingListRecipeObject = createRecipeShoppingList(recipeTitle, ingredients);
            ShoppingListDetailDialogFragment shoppingListDetailDialogFragment = ShoppingListDetailDialogFragment.
                    newInstance(getSupportFragmentManager(), shoppingListRecipeObject);
            if(UiKt.isTablet(this)) {
                shoppingListDetailDialogFragment.show();
            } else {
                ActivityUtils.replaceFragmentFromActivity(getSupportFragmentManager(),
                        shoppingListDetailDialogFragment, R.id.fragment_container);
            }
        };
    }

    private IngredientsBlock.OnNutritionalInformationClickListener createNutritionalInformationListener() {
        // Passes the variant id and the appliance group id through unchanged as navigation extras
        // to the nutritional information screen.
        return (mVariantId, mApplianceGroupId) -> {
            NavigationManager.getInstance().goTo(this, RecipeNavigationDictionary.NutritionalInformationPath.TAG,
                    new NavigationParameter[]{new NavigationParameter("EXTRA_VARIANT_RECIPE_ID", mVariantId),
                            new NavigationParameter("EXTRA_APPLIANCE_GROUP_ID", mApplianceGroupId)});
        };
    }

    private IngredientsBlock.OnWeighingClickListener createWeighingActionListener() {
        return new IngredientsBlock.OnWeighingClickListener() {
            @Override
            public void onWeighingClick(String recipeGroupingId, String recipeVariantId) {
                // Opens the weighing flow for the whole recipe, then records the button tap in
                // analytics.
                NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this, CookeatNavigationDictionary.WeighingPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("RECIPE_GROUPING_ID", recipeGroupingId),
                                new NavigationParameter("RECIPE_VARIANT_ID", recipeVariantId)});
                sendDataTrackingWeighingButtonClicked();
            }

            @Override
            public void onWeighingIngredientClick(String recipeGroupingId, String recipeVariantId, String ingredientId, boolean isStarted) {
                // When isStarted is true, the weighing screen opens at this ingredient through
                // STARTED_INGREDIENT_ID and the tap is tracked. Otherwise the ingredient's weighed
                // flag is toggled in place, with no navigation and no tracking.
                if (isStarted) {
                    NavigationManager.getInstance().goTo(CktRecipeDetailActivity.this, CookeatNavigationDictionary.WeighingPath.TAG,
                            new NavigationParameter[]{new NavigationParameter("RECIPE_GROUPING_ID", recipeGroupingId),
                                    new NavigationParameter("RECIPE_VARIANT_ID", recipeVariantId),
                                    new NavigationParameter("STARTED_INGREDIENT_ID", ingredientId)});
                    sendDataTrackingWeighingButtonClicked();
                } else {
                    toggleWeightState(recipeGroupingId, ingredientId);
                }
            }
        };
    }

    /**
     * Flips the weighed flag of one ingredient and refreshes only that row. It returns silently
     * when the manager has no provider for the grouping id, or when the provider does not know the
     * ingredient. For example, an ingredient marked weighed becomes not weighed, and its row is
     * rebuilt with the configured range.
     */
    private void toggleWeightState(String recipeGroupingId, String ingredientId) {
        WeighingIngredientProvider weighingIngredientProvider = mWeighingManager.getValue().getRecipeWeighingIngredientProvider(recipeGroupingId);
        if (weighingIngredientProvider == null) {
            return;
        }

        WeighingIngredient weighingIngredient = weighingIngredientProvider.getWeighingIngredient(ingredientId);
        if (weighingIngredient == null) {
            return;
        }

        weighingIngredient.setAlreadyWeighed(!weighingIngredient.isAlreadyWeighed());
        // The mutated ingredient itself is mapped, so the row shows the new flag. The range is
        // read from the app configuration on every toggle.
        mIngredientsBlock.updateIngredientItem(WeighingRecipeIngredientItemMapper.from(
                weighingIngredient,
                WeighingHelper.getRange(mAppConfigurationApi.getValue().getWeighingFeature().getRange())));
    }


    /**
     * Answers the block's questions about a recipe by delegating to the WeighingManager. Rows are
     * mapped with the same configured range as in toggleWeightState, so both paths render
     * ingredients alike.
     */
    private IngredientsBlock.WeighingStateCallback createWeighingStateCallback() {
        return new IngredientsBlock.WeighingStateCallback() {
            @Override
            public boolean hasWeightibleIngredients(RecipesRecipe recipe) {
                return mWeighingManager.getValue().hasWeightibleIngredients(recipe);
            }

            @Override
            public List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe) {
                List<WeighingIngredient> weighingIngredients = mWeighingManager.getValue().getWeighingIngredients(recipe, false);
                return WeighingRecipeIngredientItemMapper.from(weighingIngredients,
                        WeighingHelper.getRange(mAppConfigurationApi.getValue().getWeighingFeature().getRange()));
            }
        };
    }

    /**
     * Copies each ingredient row's description into a new, already checked ShoppingListItem,
     * keeping the order of the rows. An empty list gives a named shopping list with no items. The
     * list is flagged as focused by the user.
     */
    private ShoppingListObject createRecipeShoppingList(String recipeTitle,
                                                        List<? extends RecipeIngredientItem> items) {
        ShoppingListObject object = new ShoppingListObject();
        object.setName(recipeTitle);
        object.setHasBeenFocusedByUser(true);
        RealmList<ShoppingListItem> shoppingListItems = new RealmList<>();
        for(RecipeIngredientItem item: items) {
            ShoppingListItem shoppingListItem = new ShoppingListItem();
            shoppingListItem.setName(item.getDescription());
            shoppingListItem.setChecked(true);
            shoppingListItems.add(shoppingListItem);
        }
        object.setItems(shoppingListItems);
        return object;
    }

    /**
     * Each weighing navigation sends this event with the recipe-detail value, while the in-place
     * toggle does not.
     */
    private void sendDataTrackingWeighingButtonClicked() {
        mEventCollector.collectEvent(new WeighingButtonEvent(WeighingButtonEvent.ParamValue.MEASURE_RECIPE_DETAIL));
    }

}
