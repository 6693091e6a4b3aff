/*
 * Loads a recipe through the repository, checks the semantic state of its detected nutrition, and
 * then shows an unavailable screen, a processing screen or a list of nutrition items in the view.
 * When nutrition data exists, the presenter picks the fullest PNNS key and asks the content
 * service for text about it. Both callbacks of that request parse the portions into sorted list
 * items and interleave sub-items before handing them to the view. Every output to the view goes
 * through an isActive check, so a callback arriving after the view is gone shows nothing. The
 * constructor registers the presenter with the view, and start begins the load.
 */
package com.zensavo.modrecipes.ui.healthy;

import android.graphics.Color;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.api.beans.get.RecipesHierarchicalPnnsPortion;
import com.zensavo.modrecipes.api.beans.get.RecipesNutrition;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesSemanticState;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.getrecipe.GetRecipeRepository;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.healthy.adapter.NutritionalInformationListAdapter;
import com.zensavo.modrecipes.ui.healthy.adapter.NutritionalInformationListItem;
import com.zensavo.modrecipes.ui.healthy.utils.NutritionalInformationUtils;
import com.zensavo.modrecipes.ui.service.RecipeContentNutritionalInformationCallback;
import com.zensavo.modrecipes.ui.service.RecipeContentService;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class NutritionalInformationPresenter implements NutritionalInformationContract.Presenter {

    public static final String TAG = NutritionalInformationPresenter.class.getSimpleName();

    /**
     * Divisor used by addPortions to tell even input indices from odd ones.
     */
    private static final int MOD_2 = 2;
    private NutritionalInformationContract.View mView;
    private GetRecipeRepository mGetRecipeRepository;
    private RecipeContentService mRecipeContentRouter;
    private String mRecipeVariantId;
    private String mApplianceGroupId;

    /**
     * The view, repository and content service are checked for null, but the two ids are stored as
     * given and passed straight to getRecipe. setPresenter runs last, after every field is
     * assigned.
     */
    public NutritionalInformationPresenter(NutritionalInformationContract.View view,
                                           GetRecipeRepository getRecipeRepository,
                                           RecipeContentService recipeContentRouter,
                                           String recipeVariantId,
                                           String applianceGroupId) {

        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mGetRecipeRepository = Preconditions.checkNotNull(getRecipeRepository,
                "RecipesDataSource cannot be null!");
        mRecipeContentRouter = Preconditions.checkNotNull(recipeContentRouter, "RecipeContentService cannot be null!");
        mRecipeVariantId = recipeVariantId;
        mApplianceGroupId = applianceGroupId;
        mView.setPresenter(this);
    }

    /**
     * Parity is taken from the input index, not from the position in the output list. Example: for
     * A, B and C with portions and D without, i=0 gives A then sub(A, SUB_MAIN, thumbnail); i=1
     * gives B, C (consuming i=2) then sub(B, SUB_SECONDARY, no thumbnail); i=3 gives D alone. The
     * result is A, subA, B, C, subB, D.
     */
    private static List<NutritionalInformationListItem> addPortions(List<NutritionalInformationListItem> items) {
        List<NutritionalInformationListItem> newItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            NutritionalInformationListItem currentItem = items.get(i);
            if (!currentItem.getPortions().isEmpty()) {
                if (i % MOD_2 == 0) { // thumbnail left, on even index add subItem
                    newItems.add(currentItem);
                    newItems.add(createSubItem(currentItem, i == 0 ? NutritionalInformationListAdapter.TYPE.SUB_MAIN : NutritionalInformationListAdapter.TYPE.SUB_SECONDARY, true));
                } else { // on odd index, add the next item before the subItem
                    newItems.add(currentItem);
                    if (i + 1 < items.size()) {
                        // Places the following item right after the odd one and advances i past
                        // it, so this sub-item comes after both. The pulled-in item gets no
                        // sub-item of its own. If the odd item is the last one, the sub-item
                        // follows it directly.
                        newItems.add(items.get(++i));
                    }
                    newItems.add(createSubItem(currentItem, NutritionalInformationListAdapter.TYPE.SUB_SECONDARY, false));
                }
            } else { // don't display subItem
                newItems.add(currentItem);
            }
        }
        return newItems;
    }

    private static NutritionalInformationListItem createSubItem(NutritionalInformationListItem currentItem,
                                                                NutritionalInformationListAdapter.TYPE type,
                                                                boolean withThumbnail) {
        // A sub-item carries only its type, the parent's portions and the thumbnail flag; its text
        // fields are empty and its numbers zero.
        return new NutritionalInformationListItem("", 0, 0, "", "", 0, "", type, currentItem.getPortions(), withThumbnail);
    }

    /**
     * Each top-level PNNS portion becomes one item. Only the item whose key equals selectedItemKey
     * gets MAIN_FULL and the detected portion. All others get MAIN_HALF and a null detected
     * portion, as does every item when the key is null. Quantities are rounded to one decimal.
     */
    private static List<NutritionalInformationListItem> parseItems(RecipesNutrition recipesNutrition,
                                                                   String selectedItemKey,
                                                                   String detectedPortion) {
        final List<NutritionalInformationListItem> items = new ArrayList<>();

        // For every item
        NutritionalInformationListItem listItem;
        for (RecipesHierarchicalPnnsPortion item : recipesNutrition.getHierarchicalPnnsPortions()) {
            String key = NutritionalInformationUtils.getKey(item);
            listItem = new NutritionalInformationListItem(NutritionalInformationUtils.getTitle(item),
                    RecipesUtils.round(item.getQuantity(), 1),
                    NutritionalInformationUtils.getRecommendedPortion(item),
                    NutritionalInformationUtils.getFrequencyName(item),
                    selectedItemKey != null && selectedItemKey.equals(key) ? detectedPortion : null,
                    PnnsColor.getColorFromKey(key),
                    NutritionalInformationUtils.getImageUrl(item),
                    selectedItemKey != null && selectedItemKey.equals(key) ?
                            NutritionalInformationListAdapter.TYPE.MAIN_FULL :
                            NutritionalInformationListAdapter.TYPE.MAIN_HALF,
                    item.getHierarchicalPnnsPortions(), false);
            items.add(listItem);
        }
        // Collections.sort is stable, so this sort by span (largest first) survives only as the
        // tie-breaker of the ratio sort below. Items with equal ratios keep the wider span first.
        Collections.sort(items, (item1, item2) -> Integer.compare(item2.getType().getSpanValue(), item1.getType().getSpanValue()));
        Collections.sort(items, (item1, item2) -> Double.compare(item2.getRatio(), item1.getRatio()));

        return items;
    }

    @Override
    public void start() {
        loadNutritionalInformation();
    }

    @Override
    public void loadNutritionalInformation() {
        // The loading indicator is skipped for an inactive view, but the request is still issued.
        if (isViewActive()) {
            mView.showLoadingContentInProgress();
        }

        // Results are delivered on the Android main thread. The Disposable is not kept, so the
        // request runs to completion; the isActive checks decide whether anything is shown.
        mGetRecipeRepository
                .getRecipe(mRecipeVariantId, mApplianceGroupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesRecipe>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    // The page load event is sent before the state check, so it is recorded for
                    // every successful load, including unavailable or processing ones.
                    @Override
                    public void onSuccess(final RecipesRecipe recipe) {
                        // Page Load Event
                        sendPageLoadEvent(recipe);

                        // Check recipe content
                        RecipesSemanticState semanticState = recipe.getDetectedNutrition().getSemanticState();
                        // A missing semantic state is treated as UNAVAILABLE.
                        RecipesSemanticState.STATE state = semanticState == null
                                ? RecipesSemanticState.STATE.UNAVAILABLE : semanticState.getState();
                        switch (state) {
                            case UNAVAILABLE:
                                showUnavailableContentError();
                                break;
                            case PENDING:
                            case PROCESSING:
                                showUnavailableContent(R.drawable.illu_wip, R.string.recipes_nutrition_processing_description);
                                break;
                            // Any state other than UNAVAILABLE, PENDING or PROCESSING goes on to
                            // show the nutrition. A null nutrition object still ends in the
                            // unavailable error.
                            default:
                                RecipesNutrition recipesNutrition = recipe.getNutrition();
                                if (recipesNutrition != null) {
                                    // The fullest PNNS key selects the item shown at full width
                                    // and is the topic requested from the content service.
                                    String selectedItemKey = NutritionalInformationUtils.getFullestPnnsKey(recipesNutrition.getHierarchicalPnnsPortions());
                                    syncNutritionalInformationContent(recipesNutrition, selectedItemKey);
                                } else {
                                    showUnavailableContentError();
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed recipe load shows the loading error, not the unavailable
                        // screen.
                        Timber.e(e, "Can not get recipe from variant");
                        showLoadingContentError();
                    }
                });
    }

    /**
     * Both callbacks build the same list. On success the detected portion is filled in, and the
     * "knowing more" text is shown when the extract is non-null. On success an empty list leaves
     * the view untouched, while on failure an empty list shows the loading error.
     */
    private void syncNutritionalInformationContent(final RecipesNutrition recipesNutrition,
                                                   final String selectedItemKey) {
        mRecipeContentRouter.getContentNutritionalInformation(
                selectedItemKey,
                new RecipeContentNutritionalInformationCallback() {
                    @Override
                    public void onSuccess(String title, String extract,
                                          String url, String imageURL,
                                          String detectedPortion) {
                        // Checked before parsing, so no list is built for a view that is gone.
                        if (!isViewActive()) {
                            return;
                        }

                        List<NutritionalInformationListItem> items = parseItems(recipesNutrition, selectedItemKey, detectedPortion);
                        items = addPortions(items);
                        if (extract != null) {
                            mView.showKnowingMore(title, extract, url);
                        }
                        if (!items.isEmpty()) {
                            mView.showNutritionalInformation(items);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (!isViewActive()) {
                            return;
                        }

                        // Without content the selected item still gets MAIN_FULL, but no detected
                        // portion.
                        List<NutritionalInformationListItem> items = parseItems(recipesNutrition, selectedItemKey, null);
                        items = addPortions(items);
                        if (!items.isEmpty()) {
                            mView.showNutritionalInformation(items);
                        } else { // nothing has been parsed: show an error
                            showLoadingContentError();
                        }
                    }
                });
    }

    /**
     * The show helpers wrap each view call in the isActive check, so the callbacks can call them
     * without checking first.
     */
    private void showLoadingContentError() {
        if (isViewActive()) {
            mView.showLoadingContentError();
        }
    }

    private void showUnavailableContent(int iconRes, int messageRes) {
        if (isViewActive()) {
            mView.showUnavailableContent(iconRes, messageRes);
        }
    }

    private void showUnavailableContentError() {
        showUnavailableContent(R.drawable.illu_error, R.string.recipes_nutrition_not_available_description);
    }

    /**
     * @return true if view isActive
     */
    private boolean isViewActive() {
        return mView.isActive();
    }

    /**
     * Nothing is sent when the view has no event collector or the recipe is null. The event uses
     * fixed page type and page name strings with the recipe's functional id and title.
     */
    private void sendPageLoadEvent(final RecipesRecipe recipesRecipe) {
        GSEventCollector eventCollector = mView.getEventCollector();
        if (eventCollector != null && recipesRecipe != null) {
            eventCollector.collectPageLoad(new GSPageLoadEvent("RECIPE", "Recipe_Nutritional_Info", recipesRecipe.getFunctionalId(), recipesRecipe.getTitle()));
        }
    }

    /**
     * Maps a PNNS key string to the colour parsed into a list item. UNKNOWN doubles as the
     * fallback colour.
     */
    private enum PnnsColor {
        UNKNOWN("UNKNOWN", "#FFFFFF"),
        MEAT_FISH_EGGS("MEAT_FISH_EGGS", "#D63225"),
        DAIRY("DAIRY", "#1D6BC5"),
        STARCHY("STARCHY", "#D8A926"),
        FRUITS_VEGETABLES("FRUITS_VEGETABLES", "#23855A"),
        PULSE_FOOD("PULSE_FOOD", "#9E5D24");

        private String mPnnsKey;
        private String mColorHex;

        PnnsColor(String pnnsKey, String colorHex) {
            mPnnsKey = pnnsKey;
            mColorHex = colorHex;
        }

        /**
         * Scans the entries in declaration order and stops at the first key match. A null or
         * unmatched key keeps the UNKNOWN colour, because equals with null is false.
         * Color.parseColor turns the hex string into an ARGB int.
         */
        static int getColorFromKey(String key) {
            String colorHex = UNKNOWN.mColorHex;
            for (PnnsColor pnnsColor : values()) {
                if (pnnsColor.mPnnsKey.equals(key)) {
                    colorHex = pnnsColor.mColorHex;
                    break;
                }
            }
            return Color.parseColor(colorHex);
        }
    }
}
