/*
 * Drives a screen that shows cooking modes for one food and lets the user filter them by
 * freshness, cutting, yield and cooking facets. A single search body is changed in place by the
 * facet setters, and each call to loadFacets re-runs the search with it, pushing facet lists and
 * converted results to the view. On the first load, when a weighed ingredient with a positive
 * quantity is present, a second request turns its weight into a yield facet key. That key is added
 * as a filter, and the search runs again so the view can mark the yield selection alongside the
 * weighed text.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail;

import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.api.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyUtils;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.api.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository;
import com.zensavo.modrecipes.api.search.recipes.SearchRecipesRepository;
import com.zensavo.modrecipes.ui.foodcooking.detail.adapter.FoodCookingResult;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class FoodCookingPresenter implements FoodCookingContract.Presenter {

    public static final String TAG = FoodCookingPresenter.class.getSimpleName();
    /**
     * The search asks for one more recipe than this, so a fourth result tells the view that more
     * than three exist.
     */
    private static final int MAX_RESULT_COUNT = 3;

    private SearchRecipesRepository mSearchRecipesRepository;

    private SearchFoodsCookingRepository mSearchFoodsCookingRepository;

    private FoodCookingContract.View mView;

    private RecipesSearchBody mFoodCookingSearchBody;

    private List<RecipesFacets> mFacets;

    /**
     * Assigned without a null check, so getFoodCookingDomain and the yield lookup need a non-null
     * set.
     */
    private Set<String> mDomains;
    private String mSelectedFreshnessFacetKey;
    private String mSelectedCuttingFacetKey;
    private String mSelectedYieldFacetKey;
    private String mSelectedCookingFacetKey;

    /**
     * Text shown next to the selected yield facet; set only once a weighed ingredient with a
     * positive quantity is found.
     */
    private String mWeighedText = null;

    RecipesWeighingIngredient mWeighingIngredient;

    FoodCookingPresenter(FoodCookingContract.View view, RecipesSearchBody foodCookingSearchBody,
                         SearchRecipesRepository searchRecipesRepository, SearchFoodsCookingRepository searchFoodsCookingRepository,
                         RecipesWeighingIngredient weighingIngredient, Set<String> domains) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mFoodCookingSearchBody = Preconditions.checkNotNull(foodCookingSearchBody, "searchBody of food cooking cannot be null!");
        mSearchRecipesRepository = Preconditions.checkNotNull(searchRecipesRepository, "SearchRecipesRepository cannot be null!");
        mSearchFoodsCookingRepository = Preconditions.checkNotNull(searchFoodsCookingRepository, "SearchFoodsCookingRepository cannot be null!");
        mWeighingIngredient = weighingIngredient;
        mDomains = domains;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadFacets(final boolean isInit, final boolean yieldHasBeenUpdated) {
        // Runs the search on the io scheduler and delivers the result on the Android main thread,
        // so all view calls happen on the UI thread. The count is MAX_RESULT_COUNT + 1, which is
        // 4.
        mSearchRecipesRepository.searchRecipes(0, MAX_RESULT_COUNT + 1, null, false, mFoodCookingSearchBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesSearchRecipes>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RecipesSearchRecipes searchRecipes) {
                        // Facets are stored before the view check, so later getValuesForFacet
                        // calls see the newest facets even when the view has gone inactive.
                        mFacets = searchRecipes == null ? null : searchRecipes.getFacets();
                        List<RecipesSearchRecipe> recipes = searchRecipes == null ? null : searchRecipes.getRecipes();

                        if (!mView.isActive()) {
                            return;
                        }

                        // An empty facet list or an empty recipe list is treated like a failed
                        // request.
                        if (mFacets == null || mFacets.isEmpty()
                                || recipes == null || recipes.isEmpty()) {
                            mView.showError();
                            return;
                        }

                        mView.showFacetsResults(isInit,
                                FoodCookingUtils.getFacetEntries(FoodCookingFacetType.FRESHNESS, mFacets),
                                FoodCookingUtils.getFacetEntries(FoodCookingFacetType.CUTTING, mFacets),
                                FoodCookingUtils.getFacetEntries(FoodCookingFacetType.YIELD, mFacets),
                                FoodCookingUtils.getFacetEntries(FoodCookingFacetType.COOKING, mFacets));

                        List<FoodCookingResult> results = new ArrayList<>();
                        for (RecipesSearchRecipe recipe : recipes) {
                            results.add(FoodCookingUtils.transformToFoodCookingResult(recipe, mFacets));
                        }
                        // With 4 recipes returned, the flag is true (4 > 3); with 3 or fewer it is
                        // false. All returned results are still passed.
                        mView.showCookingModeResults(results.size() > MAX_RESULT_COUNT, results);
                        // The weighed-yield lookup starts only after the first successful load.
                        // Its own reload passes isInit false, which stops the chain from
                        // repeating.
                        if (isInit) {
                            loadWeighedYieldFacet();
                        }
                        // Set only by the reload triggered from loadWeighedYieldFacet, once the
                        // yield key is already in the search body.
                        if (yieldHasBeenUpdated) {
                            updateSelectedFacet(FoodCookingFacetType.YIELD);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "cannot retrieve Facets");
                        if (mView.isActive()) {
                            mView.showError();
                        }
                    }
                });
    }

    @Override
    public List<RecipesEntry> getValuesForFacet(FoodCookingFacetType type) {
        List<RecipesEntry> facetEntries = FoodCookingUtils.getFacetEntries(type, mFacets);
        if (facetEntries == null || facetEntries.isEmpty()) {
            return new ArrayList<>();
        }
        // Appends the "all" sentinel entry at the end, unless the list already ends with it, so a
        // repeat call does not add a second one.
        if (!FoodCookingUtils.isFakeAllFacetValueKey(facetEntries.get(facetEntries.size() - 1).getKey())) {
            facetEntries.add(FoodCookingUtils.createFakeAllFacetEntry());
        }

        return facetEntries;
    }

    @Override
    public String getSelectedFacetKey(FoodCookingFacetType type) {
        switch (type) {
            case FRESHNESS:
                return mSelectedFreshnessFacetKey;
            case CUTTING:
                return mSelectedCuttingFacetKey;
            case YIELD:
                return mSelectedYieldFacetKey;
            case COOKING:
                return mSelectedCookingFacetKey;
            default:
                return null;
        }
    }

    @Override
    public void addFacetValue(FoodCookingFacetType type, String value) {
        // Records the selected key, including the "all" sentinel, even though the sentinel is
        // never sent as a filter.
        setCurrentFacetValue(type, value);
        // Clears any earlier value for this facet type first, so the body holds at most one value
        // per type. Choosing the "all" sentinel then leaves that type unfiltered.
        SearchBodyUtils.removeFoodCookingFacet(mFoodCookingSearchBody, type);
        if (!FoodCookingUtils.isFakeAllFacetValueKey(value)) {
            SearchBodyUtils.addFoodCookingFacetValue(mFoodCookingSearchBody, type, value);
        }
    }

    @Override
    public void removeFacet(FoodCookingFacetType type) {
        SearchBodyUtils.removeFoodCookingFacet(mFoodCookingSearchBody, type);
        setCurrentFacetValue(type, null);
    }

    @Override
    public String getFoodCookingDomain() {
        // Uses whichever element the set's iterator yields first. An empty set gives an empty
        // string.
        return mDomains.isEmpty() ? "" : mDomains.iterator().next();
    }

    private void setCurrentFacetValue(FoodCookingFacetType type, String value) {
        switch (type) {
            case FRESHNESS:
                mSelectedFreshnessFacetKey = value;
                return;
            case CUTTING:
                mSelectedCuttingFacetKey = value;
                return;
            case YIELD:
                mSelectedYieldFacetKey = value;
                return;
            case COOKING:
                mSelectedCookingFacetKey = value;
            default:
                //Do nothing.
                break;
        }
    }

    /**
     * Both exits in the guard leave mWeighedText unchanged, so updateSelectedFacet then sends an
     * empty weighed text.
     */
    void loadWeighedYieldFacet() {
        if (mWeighingIngredient == null
                || mWeighingIngredient.getWeighingQuantityGram() <= 0) {
            //if no ingredient, or no quantity, return :
            return;
        }
        // Stored before the request, so the text stays set even if the facet lookup fails.
        mWeighedText = mWeighingIngredient.getFormattedValueDisplayed();
        mSearchFoodsCookingRepository.getFoodCookingFacet(mWeighingIngredient.getWeighingQuantityGram(),
                mWeighingIngredient.getName(), mDomains)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesFacetKey>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull RecipesFacetKey yieldKey) {
                        //Update the Yield Facet (use it to filter)
                        addFacetValue(FoodCookingFacetType.YIELD, yieldKey.getFacetKey());
                        loadFacets(false, true);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failed lookup is only logged: no reload happens and the view gets no
                        // error.
                        Timber.e(e);
                    }
                });
    }

    private void updateSelectedFacet(FoodCookingFacetType type) {
        // Uses the entry list that includes the "all" sentinel. A null selected key matches
        // nothing, because equalsIgnoreCase returns false for null.
        List<RecipesEntry> recipeEntryList = getValuesForFacet(type);
        String facetKey = getSelectedFacetKey(type);
        String weighedText = "";
        for (RecipesEntry recipeEntry : recipeEntryList) {
            if (recipeEntry.getKey().equalsIgnoreCase(facetKey)) {
                if (type == FoodCookingFacetType.YIELD && mWeighedText!=null) {
                    weighedText = mWeighedText;
                }
                // Called once per matching entry, so keys that differ only in letter case would
                // each trigger a call. The weighed text is sent only for YIELD and is otherwise
                // empty.
                mView.showSelectedFacet(type, recipeEntry.getValue(), weighedText);
            }
        }
    }
}
