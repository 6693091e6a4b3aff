/*
 * Shows one multi-choice filter child fragment per filter type in a container layout and passes
 * their add and remove events upward. newInstance stores the filter types as enum ordinals, plus
 * the search body type by name, in the arguments, and onCreate decodes them. onViewCreated either
 * creates and tags the children on a fresh start, or finds the restored ones by tag after
 * recreation; both paths make this fragment their listener. Filter items come from the presenter
 * of the parent fragment, which must implement SearchPresenterView. clear fans out to every child
 * held in the list.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.FilterType;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.search.recipes.filters.ui.SearchRecipesFiltersContract;

import java.util.ArrayList;
import java.util.List;

public class SearchRecipeTypeSubFiltersFragment extends AbsSearchFiltersFragment
        implements OnFilterChangedListener, SearchPresenterView {

    /**
     * Argument key for the filter types, stored as a list of enum ordinals.
     */
    private static final String KEY_FILTERS = "KEY_FILTERS";

    /**
     * Filter types decoded from the arguments, in argument order; that order sets the order of the
     * child fragments in the container.
     */
    private List<FilterType> mFilterTypes = new ArrayList<>();
    /**
     * Child fragments filled in onViewCreated and walked by clear; stays empty when there are no
     * filter types.
     */
    private List<GenericSearchMultiFiltersFragment> mSubFilterFragments = new ArrayList<>();

    /**
     * Encodes each type by ordinal because a Bundle holds Integer lists; for example, types with
     * ordinals 0 and 2 are stored as [0, 2]. onCreate reads them back with FilterType.values(), so
     * both sides must see the same constant order.
     */
    public static SearchRecipeTypeSubFiltersFragment newInstance(List<FilterType> filterTypes,
            RecipesSearchApi.SearchBodyType searchBodyType) {
        SearchRecipeTypeSubFiltersFragment searchRecipeTypeFilterFragment =
                new SearchRecipeTypeSubFiltersFragment();

        Bundle args = new Bundle();
        ArrayList<Integer> filterTypeOrdinals = new ArrayList<>();
        for (FilterType filterType : filterTypes) {
            filterTypeOrdinals.add(filterType.ordinal());
        }
        args.putIntegerArrayList(KEY_FILTERS, filterTypeOrdinals);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        searchRecipeTypeFilterFragment.setArguments(args);
        return searchRecipeTypeFilterFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<Integer> filterTypeOrdinals = bundle.getIntegerArrayList(KEY_FILTERS);
            if (filterTypeOrdinals != null) {
                for (Integer filterTypeOrdinal : filterTypeOrdinals) {
                    // The ordinal indexes values() directly, so an ordinal outside the array
                    // throws ArrayIndexOutOfBoundsException.
                    mFilterTypes.add(FilterType.values()[filterTypeOrdinal]);
                }
            }
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // if the key is missing.
            searchBodyType = RecipesSearchApi.SearchBodyType.valueOf(bundle.getString("KEY_RECIPES_SEARCH_BODY"));
        }
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recipe_type_subfilters_container,
                container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no filter types, no children are added, the container stays empty and clear does
        // nothing.
        if (mFilterTypes.isEmpty()) {
            return;
        }

        // Fresh start: one transaction adds every child, each tagged with its filter key so the
        // restore branch can find it later.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (FilterType filterType : mFilterTypes) {
                GenericSearchMultiFiltersFragment fragment = GenericSearchMultiFiltersFragment.newInstance(filterType,
                        getString(filterType.getTitleStringRes()),
                        getSearchPresenter().getFilterItems(filterType, getContext()),
                        searchBodyType);
                mSubFilterFragments.add(fragment);
                // The listener is a plain field and is not saved with the fragment, which is why
                // the restore branch sets it again.
                fragment.onFilterChangedListener = this;
                transaction.add(R.id.ll_fragment_search_recipe_type_subfilters, fragment, filterType.getKey());
            }
            transaction.commit();
        } else {
            // After recreation the child fragment manager has already restored the children, but
            // this new instance's list and the children's listener fields are empty, so both are
            // rebuilt from the tags.
            mSubFilterFragments.clear();
            FragmentManager fm = getChildFragmentManager();
            for (FilterType filterType : mFilterTypes) {
                GenericSearchMultiFiltersFragment fragment =
                        (GenericSearchMultiFiltersFragment) fm.findFragmentByTag(filterType.getKey());
                fragment.onFilterChangedListener = this;
                mSubFilterFragments.add(fragment);
            }
        }
    }

    @Override public void onProfileBasedValueChanged(ProfileBasedType key, boolean isEnabled) {

    }

    @Override public void onFilterOpeningRequested(FilterType type) {

    }

    /**
     * Relays to the listener held by the base class, so the parent sees each child's change as
     * coming from this fragment.
     */
    @Override public void onFilterAdded(FilterType filterType, String valueKey) {
        onFilterChangedListener.onFilterAdded(filterType, valueKey);
    }

    @Override public void onFilterRemoved(FilterType filterType, String valueKey) {
        onFilterChangedListener.onFilterRemoved(filterType, valueKey);
    }

    @Override public void clear() {
        for (GenericSearchMultiFiltersFragment subFilterFragment : mSubFilterFragments) {
            subFilterFragment.clear();
        }
    }

    /**
     * Casts the parent fragment and throws ClassCastException if it does not implement
     * SearchPresenterView.
     */
    @Override public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        return ((SearchPresenterView) getParentFragment()).getSearchPresenter();
    }
}
