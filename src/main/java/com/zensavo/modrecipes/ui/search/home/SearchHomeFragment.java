/*
 * Builds three lists in onCreateView: a horizontal row of last searches and two grids whose span
 * sizes come from their adapters. Every click goes to the presenter, which is looked up only when
 * the click happens, so setPresenter must be called before the user can tap. The presenter is
 * started on resume and stopped on pause, and calls back into the show methods. Those fill
 * adapters, or navigate through the NavigationManager while the fragment has an activity.
 */
package com.zensavo.modrecipes.ui.search.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.service.core.domain.GSDomainService;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.ui.search.home.adapter.SpannableAdapter;
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.ui.search.home.adapter.history.LastSearchesAdapter;
import com.zensavo.modrecipes.ui.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.ui.search.home.adapter.ingredients.IngredientsSearchAdapter;
import com.zensavo.modrecipes.ui.search.home.adapter.recipes.RecipeFilterItem;
import com.zensavo.modrecipes.ui.search.home.adapter.recipes.RecipesSearchAdapter;
import com.zensavo.modrecipes.ui.search.home.viewpositionprovider.AbsViewPositionProvider;
import com.zensavo.modrecipes.ui.search.home.viewpositionprovider.RecipesViewPositionProvider;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * The search home: a search bar that opens the recipe search, the last searches, the recipe
 * filter tiles and the ingredient tiles; the presenter is set by the host activity.
 */
public class SearchHomeFragment extends Fragment implements SearchHomeContract.View {

    /**
     * Columns of the ingredient grid; also the span given to the scale declaration tile so it
     * fills a row.
     */
    private static final int INGREDIENTS_SPAN_COUNT = 2;

    private SearchHomeContract.Presenter mPresenter;
    private LastSearchesAdapter mLastSearchesAdapter;
    private RecipesSearchAdapter mRecipesSearchAdapter;
    private IngredientsSearchAdapter mIngredientsSearchAdapter;
    private RecipesViewPositionProvider mRecipesViewPositionProvider;

    @NonNull
    public static SearchHomeFragment newInstance() {
        return new SearchHomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_home, container, false);
        // Tablet flag shared by the last-searches adapter and the recipe position provider.
        boolean isTablet = CompatibilityUtil.isTablet(inflater.getContext());

        // Both buttons go through the presenter instead of navigating directly, so the presenter
        // decides which screen opens.
        view.findViewById(R.id.tv_search_home_search).setOnClickListener(v -> mPresenter.requestFocusOnSearch());
        view.findViewById(R.id.bt_search_home_all_recipes).setOnClickListener(v -> mPresenter.requestShowAllRecipes());

        // The row position reaches the presenter as is, counted from 0.
        mLastSearchesAdapter = new LastSearchesAdapter((item, position) -> mPresenter.requestShowSearch(item, position), isTablet);
        RecyclerView rvLastSearches = view.findViewById(R.id.rv_search_home_last_searches);
        rvLastSearches.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLastSearches.setAdapter(mLastSearchesAdapter);

        // Kept as a field because showRecipesFilters uses it to colour and place every new list of
        // tiles.
        mRecipesViewPositionProvider = new RecipesViewPositionProvider(isTablet);
        mRecipesSearchAdapter = new RecipesSearchAdapter(KoinJavaComponent.get(GSDomainService.class),
                item -> mPresenter.requestShowRecipeFilter(item));
        // Recipe tiles use the provider's shared column count, while ingredients use
        // INGREDIENTS_SPAN_COUNT.
        setUpGrid(view.findViewById(R.id.rv_search_home_recipes), mRecipesSearchAdapter, AbsViewPositionProvider.SPAN_COUNT);

        mIngredientsSearchAdapter = new IngredientsSearchAdapter(new IngredientsSearchAdapter.IngredientFilterItemListener() {
            @Override
            public void onIngredientFilterItemClicked(IngredientFilterItem item) {
                mPresenter.requestShowIngredientFilter(item);
            }

            @Override
            public void onScaleDeclarationItemClicked(boolean isDismiss) {
                // One callback covers both actions on the scale tile; the flag tells a dismissal
                // from a tap.
                if (isDismiss) {
                    mPresenter.requestDismissScaleDeclaration();
                } else {
                    mPresenter.requestShowScaleDeclaration();
                }
            }
        });
        setUpGrid(view.findViewById(R.id.rv_search_home_ingredients), mIngredientsSearchAdapter, INGREDIENTS_SPAN_COUNT);
        return view;
    }

    /**
     * The intersection bound lets one method accept either grid adapter, since both must also
     * answer getItemSpan.
     */
    private <A extends RecyclerView.Adapter<?> & SpannableAdapter> void setUpGrid(RecyclerView recyclerView, A adapter, int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each item's span is asked from the adapter at layout time, e.g. 2 for the scale
                // declaration in the two-column ingredient grid.
                return adapter.getItemSpan(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and stop are paired with resume and pause, so the presenter only runs while the
        // screen is in the foreground.
        mPresenter.start();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, while the fragment is still fully resumed.
        mPresenter.stop();
        super.onPause();
    }

    @Override
    public void setPresenter(SearchHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while attached to an activity, which lets a caller skip updates once the
        // fragment is gone.
        return isAdded();
    }

    @Override
    public void showSearchHistory(List<LastSearchItem> lastSearchItems) {
        mLastSearchesAdapter.setLastSearchItems(lastSearchItems);
    }

    @Override
    public void showRecipesFilters(List<RecipeFilterItem> recipeFilterItems) {
        // Colouring runs before placing, and the adapter receives the placed list, not the one
        // passed in.
        mRecipesViewPositionProvider.colorizeItems(recipeFilterItems);
        mRecipesSearchAdapter.setRecipeFilterItems(mRecipesViewPositionProvider.placeItems(recipeFilterItems));
    }

    /**
     * The scale declaration takes a whole row, each other tile half of one.
     */
    @Override
    public void showIngredientsFilters(List<IngredientFilterItem> ingredientFilterItems) {
        for (IngredientFilterItem item : ingredientFilterItems) {
            // With INGREDIENTS_SPAN_COUNT at 2, the scale tile gets 2 and every other tile 1, so
            // two ordinary tiles share a row.
            item.setSpan(item.getFilterType() == IngredientFilterItem.FilterType.SCALE_DECLARATION ? INGREDIENTS_SPAN_COUNT : 1);
        }
        mIngredientsSearchAdapter.setIngredientItems(ingredientFilterItems);
    }

    @Override
    public void showRecipesSearch() {
        goTo(RecipeNavigationDictionary.RecipesPath.TAG);
    }

    @Override
    public void showRecipesSearchWithFocus() {
        goTo(RecipeNavigationDictionary.RecipesPath.TAG,
                new NavigationParameter(RecipeNavigationDictionary.RecipesPath.EXTRA_REQUEST_SEARCH_FOCUS, true));
    }

    @Override
    public void showRecipesSearchFilters() {
        goTo(RecipeNavigationDictionary.RecipesFiltersPath.TAG);
    }

    @Override
    public void showPacks(String domain) {
        goTo(RecipeNavigationDictionary.PacksListPath.TAG,
                new NavigationParameter(RecipeNavigationDictionary.PacksListPath.EXTRA_DOMAIN, domain));
    }

    @Override
    public void showFridge() {
        goTo(RecipeNavigationDictionary.MyFridgeSummaryPath.TAG);
    }

    @Override
    public void showFoodCooking() {
        goTo(RecipeNavigationDictionary.FoodCookingListPath.TAG);
    }

    @Override
    public void showScaleDeclaration() {
        // getActivity is null once the fragment is detached, and the request is then dropped.
        Activity activity = getActivity();
        if (activity != null) {
            KoinJavaComponent.get(RecipesApi.class).requestShowScaleDeclaration(activity);
        }
    }

    /**
     * Shared navigation helper: the tag names the destination, the parameters are passed on
     * unchanged, and nothing happens without an activity.
     */
    private void goTo(String tag, NavigationParameter... parameters) {
        Activity activity = getActivity();
        if (activity != null) {
            NavigationManager.getInstance().goTo(activity, tag, parameters);
        }
    }
}
