/*
 * Recipe-type filter section with All, Brand and UGC tabs in a segmented group; each tab shows a
 * child SearchRecipeTypeSubFiltersFragment listing that tab's sub-filters. The three FilterType
 * lists are built in onCreate from string arrays. On a tab change, the fragment drops from
 * RecipesSearchApi the sub-filters of the old tab that the new tab lacks, reports the recipe type
 * to onFilterChangedListener and swaps the child fragment. This fragment is the child's listener
 * and forwards its events upward. The starting tab comes from the first stored value for
 * filterType.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavo.modcore.service.core.brand.GSBrandService;
import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.SearchRecipesFiltersContract;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class SearchRecipeTypeFiltersFragment extends AbsSearchFiltersFragment
        implements OnFilterChangedListener, SearchPresenterView {

    /**
     * Filled once in onCreate; every array entry must be a FilterType constant name, or valueOf
     * throws.
     */
    private final List<FilterType> mFilterTypesAll = new ArrayList<>();
    private final List<FilterType> mFilterTypesBrand = new ArrayList<>();
    private final List<FilterType> mFilterTypesUGC = new ArrayList<>();

    private SegmentedGroup mSegmentedGroup;
    private FrameLayout mFlContainer;

    private RadioButton mRbAll;
    private RadioButton mRbBrand;
    private RadioButton mRbUGC;

    /**
     * Set only for the duration of clear(), so checking the All tab there does not report a
     * removal.
     */
    private boolean mIsClearing = false;
    /**
     * Once set to true it is never reset, so only the first check change after a restore is
     * skipped.
     */
    private boolean mIsRestoringState = false;

    private GSBrandService mBrandService = KoinJavaComponent.get(GSBrandService.class);
    private RecipesSearchApi mRecipesSearchApi = KoinJavaComponent.get(RecipesSearchApi.class);

    public static SearchRecipeTypeFiltersFragment newInstance(FilterType filterType, String title,
                                                              RecipesSearchApi.SearchBodyType searchBodyType) {
        SearchRecipeTypeFiltersFragment fragment = new SearchRecipeTypeFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            filterType = (FilterType) args.getSerializable("KEY_FILTER_TYPE");
            title = args.getString("KEY_TITLE");
            searchBodyType = RecipesSearchApi.SearchBodyType.valueOf(args.getString("KEY_RECIPES_SEARCH_BODY"));
        }

        String[] arrayAll = getResources().getStringArray(R.array.recipe_type_all_subfilters);
        String[] arrayBrand = getResources().getStringArray(R.array.recipe_type_brand_subfilters);
        String[] arrayUGC = getResources().getStringArray(R.array.recipe_type_ugc_subfilters);

        if (arrayAll != null) {
            for (String filter : arrayAll) {
                mFilterTypesAll.add(FilterType.valueOf(filter));
            }
        }

        if (arrayBrand != null) {
            for (String filter : arrayBrand) {
                mFilterTypesBrand.add(FilterType.valueOf(filter));
            }
        }

        if (arrayUGC != null) {
            for (String filter : arrayUGC) {
                mFilterTypesUGC.add(FilterType.valueOf(filter));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recipe_type_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView tvRecipeTypeFiltersTitle = view.findViewById(R.id.tv_recipe_type_filter_title);
        mSegmentedGroup = view.findViewById(R.id.sg_recipe_type_filter);
        mFlContainer = view.findViewById(R.id.fl_recipe_type_filters_container);

        mRbAll = view.findViewById(R.id.rb_recipe_type_filter_all);
        mRbBrand = view.findViewById(R.id.rb_recipe_type_filter_brand);
        mRbUGC = view.findViewById(R.id.rb_recipe_type_filter_ugc);

        tvRecipeTypeFiltersTitle.setText(title.toUpperCase(Locale.getDefault()));

        // On a fresh start the child fragment is created here. After recreation the
        // FragmentManager restores the child, but its listener field is not restored, so it is
        // reattached.
        if (savedInstanceState == null) {
            addSubFiltersFragment();
        } else {
            // Assumes the container holds a SearchRecipeTypeSubFiltersFragment.
            SearchRecipeTypeSubFiltersFragment subFiltersFragment = (SearchRecipeTypeSubFiltersFragment) getChildFragmentManager()
                    .findFragmentById(mFlContainer.getId());
            subFiltersFragment.onFilterChangedListener = this;
        }
        mRbBrand.setText(mBrandService.getBrand().getLabel());

        // Registered after addSubFiltersFragment has already called check(), so selecting the
        // initial tab emits no filter events.
        mSegmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The first change after a restore only replays the saved selection
            if (savedInstanceState != null && !mIsRestoringState) {
                mIsRestoringState = true;
                return;
            }
            // The All tab yields null for both values, which getSubFiltersForRecipeType maps to
            // the All list.
            String brand = mRbBrand.getId() == checkedId ? "BRAND" : null;
            String ugc = mRbUGC.getId() == checkedId ? "UGC" : null;
            // The current tab is read from RecipesSearchApi before the listener calls below. For
            // example, moving from BRAND to UGC removes each Brand sub-filter whose key no UGC
            // sub-filter shares.
            resetSubFilters(getSelectedRecipeType(), brand != null ? brand : ugc);

            SearchRecipeTypeSubFiltersFragment subFiltersFragment = null;

            if (mRbAll.getId() == checkedId) {
                if (!mIsClearing) {
                    onFilterChangedListener.onFilterRemoved(filterType, null);
                }
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesAll, searchBodyType);
            } else if (mRbBrand.getId() == checkedId) {
                onFilterChangedListener.onFilterAdded(filterType, "BRAND");
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesBrand, searchBodyType);
            } else if (mRbUGC.getId() == checkedId) {
                onFilterChangedListener.onFilterAdded(filterType, "UGC");
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesUGC, searchBodyType);
            }

            // An id matching no tab, such as -1 after the selection is cleared, leaves the current
            // child in place.
            if (subFiltersFragment != null) {
                subFiltersFragment.onFilterChangedListener = this;
                getChildFragmentManager().beginTransaction()
                        .replace(mFlContainer.getId(), subFiltersFragment)
                        .commit();
            }
        });
    }

    @Override
    public void clear() {
        // The flag must be set before setChecked, because the check-change listener runs
        // synchronously inside it. If All is already checked, the listener does not fire at all.
        mIsClearing = true;
        mRbAll.setChecked(true);
        // A replace triggered by setChecked is committed asynchronously, so this lookup can still
        // return the child that was showing before.
        final SearchRecipeTypeSubFiltersFragment subFiltersFragment = (SearchRecipeTypeSubFiltersFragment)
                getChildFragmentManager().findFragmentById(mFlContainer.getId());
        subFiltersFragment.clear();
        mIsClearing = false;
    }

    @Override
    public void onProfileBasedValueChanged(ProfileBasedType type, boolean filterValue) {
        // Unimplemented
    }

    /**
     * Opening requests from the child are ignored.
     */
    @Override
    public void onFilterOpeningRequested(FilterType filterType) {

    }

    /**
     * Child sub-filter events pass through unchanged to this fragment's own listener.
     */
    @Override
    public void onFilterAdded(FilterType filterType, String filterValue) {
        onFilterChangedListener.onFilterAdded(filterType, filterValue);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String filterValue) {
        onFilterChangedListener.onFilterRemoved(filterType, filterValue);
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        // Requires the parent fragment to implement SearchPresenterView; otherwise the cast
        // throws.
        return ((SearchPresenterView) getParentFragment()).getSearchPresenter();
    }

    private void addSubFiltersFragment() {
        // The stored value is compared case-insensitively; null or any other value selects the All
        // tab.
        String recipeType = getSelectedRecipeType();
        SearchRecipeTypeSubFiltersFragment subFiltersFragment;

        if ("BRAND".equalsIgnoreCase(recipeType)) {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_brand);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesBrand, searchBodyType);
        } else if ("UGC".equalsIgnoreCase(recipeType)) {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_ugc);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesUGC, searchBodyType);
        } else {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_all);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesAll, searchBodyType);
        }

        subFiltersFragment.onFilterChangedListener = this;
        getChildFragmentManager().beginTransaction()
                .replace(mFlContainer.getId(), subFiltersFragment)
                .commit();

    }

    /**
     * Returns only the first value the set yields, or null when nothing is stored for filterType.
     */
    private String getSelectedRecipeType() {
        Set<String> recipesTypes = mRecipesSearchApi.getFilterValues(searchBodyType, filterType);

        if (recipesTypes != null && !recipesTypes.isEmpty()) {
            return recipesTypes.iterator().next();
        }

        return null;
    }

    /**
     * Sub-filters of the current tab that share a key with a sub-filter of the new tab stay in
     * RecipesSearchApi; all others are removed.
     */
    private void resetSubFilters(String currentTab, String newTab) {
        List<FilterType> currentTabsFilterTypes = getSubFiltersForRecipeType(currentTab);
        List<FilterType> tabsFilterTypes = getSubFiltersForRecipeType(newTab);

        for (FilterType currentTabsFilterType : currentTabsFilterTypes) {
            boolean isToRemove = true;

            for (FilterType tabFilterType : tabsFilterTypes) {
                // Keys are compared case-insensitively; the loop runs to the end even after a
                // match.
                if (tabFilterType.getKey().equalsIgnoreCase(currentTabsFilterType.getKey())) {
                    isToRemove = false;
                }
            }

            if (isToRemove) {
                mRecipesSearchApi.removeFilter(searchBodyType, currentTabsFilterType);
            }

        }
    }

    /**
     * null, the value used for the All tab, and any unknown string all return the All list.
     */
    private List<FilterType> getSubFiltersForRecipeType(String type) {
        if ("BRAND".equalsIgnoreCase(type)) {
            return mFilterTypesBrand;
        } else if ("UGC".equalsIgnoreCase(type)) {
            return mFilterTypesUGC;
        }

        return mFilterTypesAll;
    }
}
