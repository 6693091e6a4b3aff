/*
 * Presenter for the search home screen that fills three sections (search history, recipe filter
 * tiles and ingredient filter tiles) and turns taps on them into navigation on the view. start()
 * loads all three sections, and stop() cancels pending work kept in the CompositeDisposable. The
 * recipe tiles are built in a shared list that is filled partly synchronously and partly by
 * asynchronous pack lookups, with an atomic counter of outstanding requests deciding when the list
 * is complete enough to show. Every call on the view is guarded by isActive(), so results arriving
 * after the view goes away are dropped.
 */
package com.zensavo.modrecipes.ui.search.home;

import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesGateway;
import com.zensavo.modrecipes.api.beans.Appliance;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.api.core.Preconditions;
import com.zensavo.modrecipes.api.packs.PackRepository;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.api.search.foodscooking.SearchFoodsCookingRepository;
import com.zensavo.modrecipes.api.searchhistory.SearchHistoryRepository;
import com.zensavo.modrecipes.api.searchhistory.model.sharedmodel.SearchHistory;
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.ui.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.ui.search.home.adapter.recipes.RecipeFilterItem;
import com.zensavo.modrecipes.ui.search.home.datatracker.SearchHomeDataTracker;
import com.zensavo.modrecipes.ui.search.home.mapper.LastSearchItemMapper;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class SearchHomePresenter implements SearchHomeContract.Presenter {

    /**
     * An appliance tile is shown only when the user has at least this many selected appliances.
     */
    private static final int MINIMUM_APPLIANCE_COUNT_TILE = 2;
    /**
     * Caps how many selected appliances get a tile and a pack lookup.
     */
    private static final int MAXIMUM_APPLIANCE_TILE_COUNT = 3;

    private RecipesSearchApi mRecipesSearchApi;
    private GetSelectedApplianceUseCase mGetSelectedApplianceUseCase;
    private SearchHistoryRepository mSearchHistoryDataSource;
    private SearchFoodsCookingRepository mFoodsCookingRepository;
    private RecipesApi mRecipesApi;
    private RecipesGateway mRecipesGateway;
    private SearchHomeDataTracker mDataTracker;
    private PackRepository mPackRepository;

    SearchHomeContract.View mView;
    /**
     * Number of recipe-filter requests still pending; the tile list is shown only when it falls
     * back to zero.
     */
    private final AtomicInteger mRecipeFilterRequestCounter = new AtomicInteger(0);
    /**
     * Shared tile list, cleared on each loadRecipesFilters and appended to by pack callbacks in
     * the order they arrive.
     */
    private List<RecipeFilterItem> mRecipeFilterItems = new ArrayList<>();

    private boolean mIsUgcEnabled;

    /**
     * Holds pack and scale-declaration subscriptions so stop() can cancel them together.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * The view, search history, search API, recipes API, appliance use case and tracker are
     * null-checked; the gateway, foods-cooking repository and pack repository are stored as given.
     */
    SearchHomePresenter(SearchHomeContract.View view, SearchHistoryRepository searchHistoryDataSource,
                        RecipesSearchApi recipesSearchApi, RecipesApi recipesApi,
                        GetSelectedApplianceUseCase getSelectedApplianceUseCase, RecipesGateway API,
                        SearchFoodsCookingRepository foodsCookingApi,
                        SearchHomeDataTracker dataTracker, PackRepository packRepository) {
        mView = Preconditions.checkNotNull(view);
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi);
        mRecipesGateway = API;
        mSearchHistoryDataSource = Preconditions.checkNotNull(searchHistoryDataSource);
        mFoodsCookingRepository = foodsCookingApi;
        mRecipesApi = Preconditions.checkNotNull(recipesApi);
        mGetSelectedApplianceUseCase = Preconditions.checkNotNull(getSelectedApplianceUseCase);
        mDataTracker = Preconditions.checkNotNull(dataTracker);
        mPackRepository = packRepository;
    }

    /**
     * Add a pack for a specific domain asynchronously if exists.
     * Used to add the pack tiles to the recipe filters view
     * @param domain for which we want to display a pack tile
     */
    private void addPackForDomainAsync(final String domain) {
        // Counted before the request starts, so showRecipesFilters cannot fire in between and show
        // the list without this domain's pack.
        mRecipeFilterRequestCounter.incrementAndGet();
        mPackRepository.getPacks(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<RecipesPacksBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that stop() also cancels this lookup.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RecipesPacksBody recipesPacksBody) {
                        // A PACK tile is added only when the body holds at least one pack item; an
                        // empty or null result adds nothing but still releases its count.
                        if (recipesPacksBody != null
                                && recipesPacksBody.getRecipesPackItems() != null
                                && !recipesPacksBody.getRecipesPackItems().isEmpty()) {
                            mRecipeFilterItems.add(new RecipeFilterItem(domain, RecipeFilterItem.CardType.PACK));
                        }
                        // Whichever callback brings the counter to zero shows the list, so the
                        // last request to finish triggers the display.
                        mRecipeFilterRequestCounter.decrementAndGet();
                        showRecipesFilters();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup still releases its count, so the list is shown without
                        // that domain's pack tile instead of never.
                        dataRequestFinishedAndShowRecipesFilters();
                    }
                });
    }

    private void dataRequestFinishedAndShowRecipesFilters() {
        mRecipeFilterRequestCounter.decrementAndGet();
        showRecipesFilters();
    }

    /**
     * Show asynchronously requested pack and appliances tiles when data loaded
     */
    private void showRecipesFilters() {
        // Example: with two appliances the counter peaks at 3 (1 guard plus 2 packs), so only the
        // third decrement leads to a display.
        if (mView.isActive() && mRecipeFilterRequestCounter.intValue() == 0) {
            mView.showRecipesFilters(mRecipeFilterItems);
        }
    }

    /**
     * Read by loadRecipesFilters and the history mapper, so the value in effect when those run
     * decides whether community content appears.
     */
    void setUgcEnabled(boolean isUgcEnabled) {
        mIsUgcEnabled = isUgcEnabled;
    }

    @Override
    public void start() {
        // The three loads are independent, and each one updates its own section of the view when
        // its data arrives.
        loadSearchHistory();
        loadRecipesFilters();
        loadIngredientsFilters();
    }

    @Override
    public void stop() {
        // Clearing disposes the pending pack lookups, so their decrements never run; resetting the
        // counter keeps the next loadRecipesFilters from waiting on them forever.
        mDisposable.clear();
        mRecipeFilterRequestCounter.set(0);
    }

    @Override
    public void loadSearchHistory() {
        mSearchHistoryDataSource.getSearchHistory(new SearchHistoryRepository.HistoryCallback() {
            @Override
            public void onSuccess(List<SearchHistory> response) {
                // Mapping takes the UGC flag into account, so history entries depend on whether
                // community content is enabled.
                final List<LastSearchItem> lastSearchItems = LastSearchItemMapper.from(response, mIsUgcEnabled);
                if (mView.isActive()) {
                    mView.showSearchHistory(lastSearchItems);
                }
            }

            @Override
            public void onError() {
                if (mView.isActive()) {
                    // On failure the history section is shown empty instead of being left
                    // unfilled.
                    mView.showSearchHistory(new ArrayList<LastSearchItem>());
                }
            }
        });
    }

    @Override
    public void requestShowSearch(LastSearchItem item, int positionZeroIndex) {
        if (mView.isActive()) {
            // Resets first so filters from an earlier search don't mix with the stored query and
            // JSON body restored next.
            mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SearchBodyType.RECIPES);
            mRecipesSearchApi.setTextQuery(item.getQuery());
            mRecipesSearchApi.setSearchBodyFromJson(RecipesSearchApi.SearchBodyType.RECIPES, item.getJsonSearch());
            mView.showRecipesSearch();
            mDataTracker.sendLastSearchButtonClicked(positionZeroIndex);
        }
    }

    @Override
    public void loadRecipesFilters() {
        // Emptied so repeated loads don't duplicate tiles.
        mRecipeFilterItems.clear();
        // Copied into a new list before iteration.
        final List<Appliance> listAppliance = new ArrayList<>(mGetSelectedApplianceUseCase.invoke());
        // Guard count held while tiles are built synchronously, so a pack callback that finishes
        // early cannot show a half-built list.
        mRecipeFilterRequestCounter.incrementAndGet();

        // Example: with one appliance no appliance tile is made, yet its pack lookup still runs;
        // with four, tiles and lookups cover only the first three.
        boolean isTileAppliance = listAppliance.size() >= MINIMUM_APPLIANCE_COUNT_TILE;
        for (int i = 0; i < listAppliance.size() && i < MAXIMUM_APPLIANCE_TILE_COUNT; i++) {
            final String domain = listAppliance.get(i).getDomain();
            // creates an appliance tile for this domain
            if (isTileAppliance) {
                mRecipeFilterItems.add(new RecipeFilterItem(domain, RecipeFilterItem.CardType.APPLIANCE));
            }

            addPackForDomainAsync(domain);
        }

        // The community tile is a fixed tile with a null tag and is added only when UGC is
        // enabled.
        if (mIsUgcEnabled) {
            mRecipeFilterItems.add(new RecipeFilterItem(null, RecipeFilterItem.CardType.COMMUNITY));
        }
        // The FILTERS tile is always added, so the list is never empty once shown.
        mRecipeFilterItems.add(new RecipeFilterItem(null, RecipeFilterItem.CardType.FILTERS));
        // Releases the guard; with no appliances the counter reaches zero here and the list shows
        // at once.
        mRecipeFilterRequestCounter.decrementAndGet();
        showRecipesFilters();
    }

    @Override
    public void requestShowRecipeFilter(RecipeFilterItem item) {
        if (!mView.isActive()) {
            return;
        }

        // Every tile type starts from a blank recipe search, so filters from a previous tile are
        // dropped.
        mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SearchBodyType.RECIPES);
        switch (item.getCardType()) {
            case APPLIANCE:
                // For appliance and pack tiles the tag is the appliance domain set in
                // loadRecipesFilters.
                String tag = item.getTag();
                mRecipesSearchApi.addFilterField(RecipesSearchApi.SearchBodyType.RECIPES, FilterType.DOMAIN, tag);
                mView.showRecipesSearch();
                mDataTracker.sendApplianceButtonClicked(tag);
                break;
            case PACK:
                tag = item.getTag();
                mView.showPacks(tag);
                mDataTracker.sendPackButtonClicked(tag);
                break;
            case COMMUNITY:
                // Community recipes are reached by filtering the recipe type on the literal "UGC".
                mRecipesSearchApi.addFilterField(RecipesSearchApi.SearchBodyType.RECIPES, FilterType.RECIPE_TYPE, "UGC");
                mView.showRecipesSearch();
                mDataTracker.sendCommunityButtonClicked();
                break;
            case FILTERS:
                mView.showRecipesSearchFilters();
                mDataTracker.sendFilterButtonClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadIngredientsFilters() {
        // The fridge tile is always present, the scale-declaration tile depends on this flag, and
        // the food-cooking tile depends on the nested search, so the view is updated only after
        // the nested search ends.
        mDisposable.add(mRecipesApi.shouldShowScaleDeclarationIncitement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showScaleDeclaration -> {
                    final List<IngredientFilterItem> items = new ArrayList<>();
                    // Fridge is always first in the ingredient list.
                    items.add(new IngredientFilterItem(IngredientFilterItem.FilterType.FRIDGE));

                    if (showScaleDeclaration) {
                        items.add(new IngredientFilterItem(IngredientFilterItem.FilterType.SCALE_DECLARATION));
                    }

                    // Runs for the same selected appliances as the recipe tiles; its outcome only
                    // decides whether a food-cooking tile is added.
                    mFoodsCookingRepository.searchFoodsCooking(mGetSelectedApplianceUseCase.invoke(), mRecipesGateway)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleObserver<List<RecipesRecipe>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(List<RecipesRecipe> response) {
                                    if (!mView.isActive()) {
                                        return;
                                    }

                                    // Food-cooking is offered only when at least one matching
                                    // recipe came back.
                                    if (!response.isEmpty()) {
                                        items.add(new IngredientFilterItem(IngredientFilterItem.FilterType.FOOD_COOKING));
                                    }

                                    mView.showIngredientsFilters(items);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (!mView.isActive()) {
                                        return;
                                    }
                                    // On error the list is still shown with the tiles gathered so
                                    // far, just without food-cooking.
                                    mView.showIngredientsFilters(items);
                                }
                            });
                }, Timber::e));
    }

    @Override
    public void requestShowIngredientFilter(IngredientFilterItem item) {
        if (mView.isActive()) {
            // Only fridge and food-cooking taps are handled here; other filter types, such as the
            // scale declaration, do nothing in this method.
            if (item.getFilterType() == IngredientFilterItem.FilterType.FRIDGE) {
                mView.showFridge();
                mDataTracker.sendFridgeButtonClicked();
            } else if (item.getFilterType() == IngredientFilterItem.FilterType.FOOD_COOKING) {
                mView.showFoodCooking();
                mDataTracker.sendFoodCookingButtonClicked();
            }
        }
    }

    @Override
    public void requestShowAllRecipes() {
        if (mView.isActive()) {
            // Resets the query and all filters, so the search shows every recipe.
            mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SearchBodyType.RECIPES);
            mView.showRecipesSearch();
            mDataTracker.sendSeeAllRecipesButtonClicked();
        }
    }

    @Override
    public void requestFocusOnSearch() {
        if (mView.isActive()) {
            // Also resets, so the focused search field opens on an empty query.
            mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SearchBodyType.RECIPES);
            mView.showRecipesSearchWithFocus();
        }
    }

    @Override
    public void requestShowScaleDeclaration() {
        if (mView.isActive()) {
            mView.showScaleDeclaration();
        }
    }

    @Override
    public void requestDismissScaleDeclaration() {
        //save the cancelled cta if user chose that
        mRecipesApi.cancelScaleDeclaration();

        loadIngredientsFilters();
    }
}
