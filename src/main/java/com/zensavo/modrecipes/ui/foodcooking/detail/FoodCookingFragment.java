/*
 * Builds a food's cooking screen from the name and image URL that newInstance stores in the
 * arguments. onCreateView binds the views and keeps one spinner per facet in an EnumMap.
 * onViewCreated then starts the presenter and asks for the first load, so setPresenter must be
 * called before the view is created. The presenter calls back into the show methods. A spinner
 * pick goes to addFacetValue and then to a non-initial loadFacets, and the facet entries are
 * always read back from the presenter.
 */
package com.zensavo.modrecipes.ui.foodcooking.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.api.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.foodcooking.detail.adapter.FoodCookingResult;
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary.RecipeDetailPath;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A food's cooking screen: its picture and name, one choice per facet (freshness, cutting, yield,
 * cooking level), and the cooking modes matching the choices, with their time and summary.
 */
public class FoodCookingFragment extends Fragment implements FoodCookingContract.View {

    public static final String TAG = FoodCookingFragment.class.getSimpleName();

    /**
     * Argument keys: newInstance writes them and onCreateView reads them back.
     */
    private static final String KEY_RECIPE_NAME = "KEY_RECIPE_NAME";
    private static final String KEY_RECIPE_IMAGE_URL = "KEY_RECIPE_IMAGE_URL";

    /**
     * Set by setPresenter; onViewCreated calls it right away, so it must be set before the view is
     * created.
     */
    private FoodCookingContract.Presenter mPresenter;
    /**
     * EnumMap iterates in FoodCookingFacetType declaration order, so showFacetsResults sets up the
     * spinners in that order whatever the order of the put calls.
     */
    private final Map<FoodCookingFacetType, Spinner> mFacetSpinners = new EnumMap<>(FoodCookingFacetType.class);
    private LinearLayout mLlResults;
    private TextView mTvError;
    private TextView mTvWeighed;
    /**
     * Visible only when the presenter reports more results than the rows shown.
     */
    private TextView mTvMore;

    @NonNull
    public static FoodCookingFragment newInstance(String recipeName, String recipeImageUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_RECIPE_NAME, recipeName);
        args.putString(KEY_RECIPE_IMAGE_URL, recipeImageUrl);
        FoodCookingFragment fragment = new FoodCookingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_cooking, container, false);
        // requireArguments throws IllegalStateException when the fragment was built without
        // arguments, i.e. not through newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_food_cooking_name)).setText(args.getString(KEY_RECIPE_NAME));
        GSImageLoaderManager.getInstance().loadImage(inflater.getContext(), view.findViewById(R.id.iv_food_cooking_image),
                args.getString(KEY_RECIPE_IMAGE_URL), Resolution.ResolutionType.HALF);
        mFacetSpinners.put(FoodCookingFacetType.FRESHNESS, view.findViewById(R.id.sp_food_cooking_freshness));
        mFacetSpinners.put(FoodCookingFacetType.CUTTING, view.findViewById(R.id.sp_food_cooking_cutting));
        mFacetSpinners.put(FoodCookingFacetType.YIELD, view.findViewById(R.id.sp_food_cooking_yield));
        mFacetSpinners.put(FoodCookingFacetType.COOKING, view.findViewById(R.id.sp_food_cooking_cooking));
        mLlResults = view.findViewById(R.id.ll_food_cooking_results);
        mTvError = view.findViewById(R.id.tv_food_cooking_error);
        mTvWeighed = view.findViewById(R.id.tv_food_cooking_weighed);
        mTvMore = view.findViewById(R.id.tv_food_cooking_more);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start comes first, then the initial load with isInit true, which makes showFacetsResults
        // fill the spinners.
        mPresenter.start();
        mPresenter.loadFacets(true, false);
    }

    @Override
    public void setPresenter(FoodCookingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * The choices are filled once, on the first load; a facet with no value hides its choice.
     */
    @Override
    public void showFacetsResults(boolean isInit, List<RecipesEntry> freshness, List<RecipesEntry> cutting,
                                  List<RecipesEntry> yield, List<RecipesEntry> cooking) {
        mTvError.setVisibility(View.GONE);
        // Later loads only hide the error, so each spinner keeps its adapter, its listener and the
        // user's choice.
        if (!isInit) {
            return;
        }
        // Each spinner takes its entries from getValuesForFacet rather than from the lists passed
        // in.
        for (Map.Entry<FoodCookingFacetType, Spinner> facet : mFacetSpinners.entrySet()) {
            setUpFacet(facet.getKey(), facet.getValue());
        }
    }

    private void setUpFacet(FoodCookingFacetType type, Spinner spinner) {
        // The listener captures this list, so a spinner position always indexes the entries the
        // adapter was built from.
        List<RecipesEntry> entries = mPresenter.getValuesForFacet(type);
        spinner.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
        List<String> labels = new ArrayList<>();
        for (RecipesEntry entry : entries) {
            // The fake "all" entry shows the localized all label instead of its own value.
            labels.add(FoodCookingUtils.isFakeAllFacetValueKey(entry.getKey())
                    ? getString(R.string.recipes_foodcooking_facet_all) : entry.getValue());
        }
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, labels));
        // Preselects the last entry without animation: 3 labels select index 2, and an empty list
        // falls back to 0.
        spinner.setSelection(Math.max(0, labels.size() - 1), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = entries.get(position).getKey();
                String selectedKey = mPresenter.getSelectedFacetKey(type);
                // The spinner also reports its preselected entry, so the pick is compared with the
                // presenter's state first. With no key selected, picking the fake "all" entry
                // changes nothing. With key "a" selected, picking "b" adds "b" and reloads.
                boolean unchanged = selectedKey == null ? FoodCookingUtils.isFakeAllFacetValueKey(key) : key.equals(selectedKey);
                if (!unchanged) {
                    // The value is stored before the reload, so the load sees the new choice.
                    mPresenter.addFacetValue(type, key);
                    mPresenter.loadFacets(false, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The extra result that tells of more cooking modes is not shown: a line asks to narrow the
     * choices instead. Each row opens its recipe.
     */
    @Override
    public void showCookingModeResults(boolean hasMoreResults, List<FoodCookingResult> results) {
        // The rows are rebuilt from scratch on each call.
        mLlResults.removeAllViews();
        mTvMore.setVisibility(hasMoreResults ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With hasMoreResults the last element is left out, so 6 results give 5 rows, and the list
        // must then hold at least one entry.
        for (FoodCookingResult result : hasMoreResults ? results.subList(0, results.size() - 1) : results) {
            View item = inflater.inflate(R.layout.item_food_cooking_result, mLlResults, false);
            ((TextView) item.findViewById(R.id.tv_food_cooking_result_mode)).setText(result.getCookingModeName());
            ((TextView) item.findViewById(R.id.tv_food_cooking_result_time))
                    .setText(getString(R.string.recipes_foodcooking_time, result.getCookingTime()));
            ((TextView) item.findViewById(R.id.tv_food_cooking_result_summary)).setText(FoodCookingUtils.buildSummaryString(
                    result.getFacetFreshness(), result.getFacetCutting(), result.getFacetCooking(), result.getFacetYield()));
            ((TextView) item.findViewById(R.id.tv_food_cooking_result_description)).setText(result.getCookingModeDescription());
            // The presenter's domain is read when the row is clicked, and the recipe id is passed
            // as the variant id of the detail screen.
            item.setOnClickListener(v -> NavigationManager.getInstance().goTo(requireActivity(), RecipeDetailPath.TAG,
                    new NavigationParameter(RecipeDetailPath.EXTRA_VARIANT_ID, result.getRecipeId()),
                    new NavigationParameter(RecipeDetailPath.EXTRA_DOMAIN, mPresenter.getFoodCookingDomain())));
            mLlResults.addView(item);
        }
    }

    @Override
    public void showSelectedFacet(FoodCookingFacetType type, String value, String weighedText) {
        // A facet type with no spinner is ignored.
        Spinner spinner = mFacetSpinners.get(type);
        if (spinner == null) {
            return;
        }
        // Only the yield facet carries the weighed text, and a null or empty text hides its line.
        if (type == FoodCookingFacetType.YIELD) {
            mTvWeighed.setText(weighedText);
            mTvWeighed.setVisibility(weighedText == null || weighedText.isEmpty() ? View.GONE : View.VISIBLE);
        }
        List<RecipesEntry> entries = mPresenter.getValuesForFacet(type);
        // Entries are matched on their display value, not their key. There is no break, so if
        // several entries share a value the last one is selected. A null value selects nothing.
        for (int i = 0; i < entries.size(); i++) {
            if (value != null && value.equals(entries.get(i).getValue())) {
                spinner.setSelection(i, false);
            }
        }
    }

    @Override
    public void showError() {
        // Only the results are cleared; the spinners and their choices stay as they are.
        mLlResults.removeAllViews();
        mTvError.setVisibility(View.VISIBLE);
    }
}
