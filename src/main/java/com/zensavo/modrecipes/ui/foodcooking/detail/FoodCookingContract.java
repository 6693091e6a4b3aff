/*
 * The fragment asks the presenter to load, and the presenter answers through showFacetsResults,
 * showCookingModeResults, showSelectedFacet or showError. The presenter keeps the selected value
 * of each facet, and the view reads each facet's entries and selected key back from it. A user's
 * pick goes to addFacetValue and then to loadFacets.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail;

import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.ui.core.BasePresenter;
import com.zensavo.modrecipes.ui.core.BaseView;
import com.zensavo.modrecipes.ui.foodcooking.detail.adapter.FoodCookingResult;

import java.util.List;

/**
 * MVP contract of a food's cooking screen: its facets (freshness, cutting, yield, cooking level)
 * to pick from, and the cooking modes that match them.
 */
public interface FoodCookingContract {

    interface View extends BaseView<Presenter> {

        void showFacetsResults(boolean isInit, List<RecipesEntry> freshness, List<RecipesEntry> cutting,
                               List<RecipesEntry> yield, List<RecipesEntry> cooking);

        void showCookingModeResults(boolean hasMoreResults, List<FoodCookingResult> results);

        void showSelectedFacet(FoodCookingFacetType type, String value, String weighedText);

        void showError();
    }

    interface Presenter extends BasePresenter {

        /**
         * isInit is true only on the fragment's first load; the view then fills its choices, and
         * on later loads it keeps them.
         */
        void loadFacets(boolean isInit, boolean yieldHasBeenUpdated);

        List<RecipesEntry> getValuesForFacet(FoodCookingFacetType type);

        /**
         * A null key means no value is picked; the view then treats the fake "all" entry as the
         * current one.
         */
        String getSelectedFacetKey(FoodCookingFacetType type);

        void addFacetValue(FoodCookingFacetType type, String value);

        void removeFacet(FoodCookingFacetType type);

        String getFoodCookingDomain();
    }
}
