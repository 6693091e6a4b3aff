/*
 * Recipe search screen with a floating search bar above the recipe list and an optional panel of
 * selected weighing ingredients. Typing stores the text and posts a debounced message to a
 * Handler. When the message fires, the query goes to the presenter, a sort is chosen, and the
 * first recipe page and the ingredient autocomplete are loaded. Ingredient suggestions appear once
 * the query has three characters and weighing is available, and picking one adds it to the
 * ingredient presenter. Changes from the weighing app rewrite the ingredient filters of the
 * current search body and start a search at once.
 */
package com.zensavo.modrecipes.ui.search.recipes;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.material.appbar.AppBarLayout;
import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.GSTrackablePageLoad;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyUtils;
import com.zensavo.modrecipes.api.ingredients.RecipesWeighingIngredient;
import com.zensavo.modrecipes.api.ingredients.utils.RecipesWeighingUtils;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;
import com.zensavo.modrecipes.api.search.body.model.RecipesSearchSortType;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipes.RecipesFragment;
import com.zensavo.modrecipes.ui.recipes.adapter.model.AbsAdapterModel;
import com.zensavo.modrecipes.ui.search.recipes.history.SearchHistorySuggestion;
import com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing.RecipesWeighingIngredientsContract;
import com.zensavo.modrecipes.ui.search.recipes.ingredients.weighing.RecipesWeighingIngredientsPresenter;
import com.zensavo.modrecipes.ui.service.SearchWeighingButtonListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SearchRecipesFragment extends RecipesFragment<SearchRecipesContract.Presenter> implements SearchRecipesContract.View,
        GSTrackablePageLoad, AppBarLayout.OnOffsetChangedListener {

    /**
     * Queries shorter than this get no ingredient suggestions in the search bar.
     */
    private static final int MIN_SEARCH_SUGGESTION_CHAR_NUMBER = 3;

    /**
     * Caps how many autocomplete entries are turned into suggestions.
     */
    private static final int MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER = 5;

    private static final String KEY_REQUEST_SEARCH_FOCUS = "REQUEST_SEARCH_FOCUS";

    /**
     * The what-code for the debounced search; loadSearchPageAfterDelay removes pending messages
     * with it before posting a new one.
     */
    private static final int HANDLER_SEARCH_MESSAGE_ID = 42;

    /**
     * Delay in milliseconds between the last keystroke and the search.
     */
    private static final int SEARCH_DELAY = 500;

    /**
     * Sort that was in effect when the text last changed; the delayed search uses it to choose the
     * sort.
     */
    private RecipesSearchSortType mUserSelectedSortOnQueryActive = null;

    /**
     * Latest search-bar text. It is read only when the delayed message fires, so a burst of typing
     * searches just the final text.
     */
    private String mTextQuery = null;

    /**
     * Koin-injected dependencies, each resolved on its first getValue().
     */
    private Lazy<RecipesApi> mRecipesApi = KoinJavaComponent.inject(RecipesApi.class);
    private Lazy<RecipesSearchApi> mRecipesSearchApi = KoinJavaComponent.inject(RecipesSearchApi.class);

    private Lazy<SearchWeighingButtonListener> mSearchWeighingButtonListener = KoinJavaComponent.inject(SearchWeighingButtonListener.class);

    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    private FloatingSearchView mSearchView;

    private RecipesFragment.OnQueryTextChangedListener mOnQueryTextChangedListener;
    private Handler mSearchHandler;
    private AppBarLayout mAppBarLayout;

    private RecipesWeighingIngredientsContract.Presenter mRecipesIngredientPresenter;

    public static SearchRecipesFragment newInstance() {
        return new SearchRecipesFragment();
    }

    public static SearchRecipesFragment newInstance(boolean requestSearchFocus) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_REQUEST_SEARCH_FOCUS, requestSearchFocus);

        SearchRecipesFragment fragment = new SearchRecipesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, before onCreateView registers callbacks that post search messages
        // to it.
        mSearchHandler = createSearchHandler();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mAppBarLayout = view.findViewById(R.id.abl_recipes);
        mSearchView = view.findViewById(R.id.fsv_search);
        // The search bar gets its listeners only when the fragment has a context.
        if (getContext() != null) {
            initSearchView();
        }

        // The ingredient panel is optional in the layout; without it, no ingredient presenter or
        // weighing-button listener is set up.
        if (view.findViewById(R.id.rl_recipes_ingredient_selected) != null) {
            RecipesWeighingIngredientsContract.View ingredientView = view.findViewById(
                    R.id.rl_recipes_ingredient_selected);
            mRecipesIngredientPresenter = new RecipesWeighingIngredientsPresenter(ingredientView, mRecipesSearchApi.getValue());
            ingredientView.setPresenter(mRecipesIngredientPresenter);
            mRecipesIngredientPresenter.setOnWeighingIngredientsStateListener(
                    new RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener() {
                        @Override
                        public void onIngredientAdded() {
                            resetSearchQueryAndDismissKeyboard();
                        }

                        @Override
                        public void onIngredientAlreadySelected() {
                            resetSearchQueryAndDismissKeyboard();
                        }

                        @Override
                        public void onIngredientRemoved() {
                            // Removing an ingredient reruns the search with no debounce.
                            loadSearchPageAfterDelay(0);
                        }
                    });
            // Weighing button clicks are forwarded, with the hosting activity, to the injected
            // listener, but only when weighing is configured as available.
            if (mRecipesApi.getValue().getWeighingConfiguration().isAvailable()) {
                mRecipesIngredientPresenter.setOnWeighingActionListener(weighingAction -> mSearchWeighingButtonListener.getValue()
                        .onButtonClicked(getActivity(), weighingAction));
            }
        }

        // listen to weighing app :
        mRecipesApi.getValue().setOnWeighingIngredientChanged(() -> {
            // The search body currently in use is edited in place, one ingredient at a time.
            RecipesSearchBody currentSearchBodyUsed = mRecipesSearchApi.getValue().getCurrentSearchBodyUsed();
            for (RecipesWeighingIngredient recipesWeighingIngredient : currentSearchBodyUsed.getIngredientsSelected()) {
                // The new value is the weighed grams plus an adjustment computed from those grams
                // and the configured range. A total of 0 is passed as null instead of "0.0".
                double value = recipesWeighingIngredient.getWeighingQuantityGram() + RecipesWeighingUtils.getCalculatedValueFromRange(
                        recipesWeighingIngredient.getWeighingQuantityGram(),
                        mRecipesApi.getValue().getWeighingConfiguration().getRange());
                String valueString = String.valueOf(value);
                if (value == 0) {
                    valueString = null;
                }
                SearchBodyUtils.updateIngredientSelectedNestedFieldFiltersGroup(currentSearchBodyUsed,
                        recipesWeighingIngredient.getName(), valueString);
            }
            // Refreshes the panel so it shows the updated quantities, then searches immediately
            // with the edited body.
            mRecipesIngredientPresenter.refresh();
            loadSearchPageAfterDelay(0);
        });

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Focus requested through newInstance(true) is applied only once the view exists, because
        // focusSearch needs the search bar and the app bar.
        if (getArguments() != null && getArguments().getBoolean(KEY_REQUEST_SEARCH_FOCUS)) {
            focusSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // createPageLoadEvent builds a new event on each call, so the event that is collected is a
        // separate one from the event that was checked.
        if (getEventCollector() != null && createPageLoadEvent() != null) {
            getEventCollector().collectPageLoad(createPageLoadEvent());
        }

        // The offset listener is added here and removed in onPause, so the search bar follows the
        // app bar only while the fragment is resumed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // remove weighing app listener :
        mRecipesApi.getValue().setOnWeighingIngredientChanged(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_recipes;
    }

    @Override
    public void onItemClick(final Context context, final AbsAdapterModel absAdapterModel) {
        super.onItemClick(context, absAdapterModel);

        // Opening a result records the presenter's current query in the search history.
        SearchRecipesContract.Presenter presenter = getPresenter();
        presenter.addSearchHistory(presenter.getQuery());
    }

    public void setOnQueryTextChangedListener(final RecipesFragment.OnQueryTextChangedListener onQueryTextChangedListener) {
        mOnQueryTextChangedListener = onQueryTextChangedListener;
    }

    @Override
    public void onShowSortDialogClicked() {
        // The dialog is told whether a query is active, which decides which sort options apply.
        showSortDialog(getPresenter().hasActiveQuery());
    }

    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        return new GSPageLoadEvent("RECIPE", "Recipe_Search");
    }

    @Override
    public GSEventCollector getEventCollector() {
        return mEventCollector.getValue();
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // Hide search view when appbar collapses :
        mSearchView.setTranslationY(verticalOffset);
    }

    @Override
    public void focusSearch() {
        if (mSearchView != null) {
            // The app bar is expanded first because onOffsetChanged shifts the search bar by the
            // collapse offset, so a collapsed bar would keep it out of view.
            mAppBarLayout.setExpanded(true, true);

            mSearchView.setSearchFocused(true);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open, because focusing the bar alone may not show it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void showIngredientAutoComplete(final List<String> ingredientList) {
        super.showIngredientAutoComplete(ingredientList);

        // Suggestions are swapped in only when the latest text has at least three characters and
        // weighing is available. For example, "egg" qualifies but "eg" does not. Otherwise the
        // current suggestions are left unchanged.
        if (mTextQuery != null && mTextQuery.length() >= MIN_SEARCH_SUGGESTION_CHAR_NUMBER && mRecipesApi.getValue()
                .getWeighingConfiguration()
                .isAvailable()) {
            mSearchView.swapSuggestions(getIngredientSubList(ingredientList));
        }
    }

    private void notifyOnQueryTextChanged(final String query) {
        if (mOnQueryTextChangedListener != null) {
            mOnQueryTextChangedListener.onQueryTextChanged(query);
        }
    }

    private void initSearchView() {
        final SearchRecipesContract.Presenter presenter = getPresenter();

        // Puts an active query back into the bar when the view is recreated.
        if (presenter.hasActiveQuery()) {
            mSearchView.setSearchText(presenter.getQuery());
        }

        mSearchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
            // The sort captured below reflects the presenter's state before this text is applied,
            // because presenter.setQuery runs only later in the delayed handler.
            mTextQuery = newQuery;
            // when we begin a new search, we must delete the last selected sort
            if (!presenter.hasActiveQuery()) {
                mUserSelectedSortOnQueryActive = null;
            } else {
                mUserSelectedSortOnQueryActive = presenter.getActiveSort();
            }
            loadSearchPageAfterDelay(SEARCH_DELAY);

            // When typing starts from an empty bar, suggestions left from earlier are cleared.
            if (oldQuery.isEmpty() && !newQuery.isEmpty()) {
                mSearchView.clearSuggestions();
            }
        });

        mSearchView.setOnBindSuggestionCallback((suggestionView, leftIcon, textView, item, itemPosition) ->
                // Hide the suggestion's left icon
                leftIcon.setVisibility(View.GONE));

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            // The keyboard search action does nothing; searches are started only by text changes.
            @Override
            public void onSearchAction(final String s) { }

            @Override
            public void onSuggestionClicked(final SearchSuggestion searchSuggestion) {
                // select ingredient :
                SearchHistorySuggestion searchHistorySuggestion = (SearchHistorySuggestion) searchSuggestion;
                // Suggestions are created only by getIngredientSubList, so the cast above holds.
                // The text is then cleared so the bar is empty after the ingredient is added.
                mRecipesIngredientPresenter.addWeighingIngredient(searchHistorySuggestion.getBody());
                mSearchView.setSearchText("");
            }
        });

        // The home icon acts as the back button.
        mSearchView.setOnHomeActionClickListener(() -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

    }

    private Handler createSearchHandler() {
        return new Handler(msg -> {

            // Messages that arrive after the fragment is no longer active are consumed and
            // ignored.
            if (!isActive()) {
                return true;
            }

            if (msg.what == HANDLER_SEARCH_MESSAGE_ID) {
                SearchRecipesContract.Presenter presenter = getPresenter();
                presenter.setQuery(mTextQuery);
                notifyOnQueryTextChanged(mTextQuery);
                // With an active query, the remembered sort is used, or RELEVANCE if there is
                // none. Without a query, a saved sort takes priority. Otherwise the remembered
                // sort is used unless it is null or RELEVANCE, in which case POPULARITY is used;
                // so clearing a query that was sorted by relevance falls back to popularity.
                if (presenter.hasActiveQuery()) {
                    editSort(mUserSelectedSortOnQueryActive == null ? RecipesSearchSortType.RELEVANCE : mUserSelectedSortOnQueryActive, false);
                } else {
                    // if no search we want to display a list sort by popularity or sort selected
                    if (presenter.getSavedSelectedSort() != null) {
                        editSort(presenter.getSavedSelectedSort(), false);
                    } else {
                        editSort(mUserSelectedSortOnQueryActive != null && mUserSelectedSortOnQueryActive != RecipesSearchSortType.RELEVANCE ?
                                mUserSelectedSortOnQueryActive : RecipesSearchSortType.POPULARITY, false);
                    }
                }
                // The search always restarts from page 0 after the sort is set.
                loadRecipePage(0);
                loadIngredientAutoComplete();
                return true;
            }
            // Other message ids are not handled here, so the Handler passes them on to its own
            // handleMessage.
            return false;

        });
    }

    private void loadSearchPageAfterDelay(int delay) {
        Message message = new Message();
        message.what = HANDLER_SEARCH_MESSAGE_ID;
        // Removing pending messages first makes this a debounce. With a 500 ms delay, typing "a",
        // "ab" and "abc" within 500 ms runs one search, for "abc". A delay of 0 replaces any
        // pending search and runs on the next loop pass.
        mSearchHandler.removeMessages(HANDLER_SEARCH_MESSAGE_ID);
        mSearchHandler.sendMessageDelayed(message, delay);
    }

    private List<SearchHistorySuggestion> getIngredientSubList(final List<String> ingredientList) {
        List<SearchHistorySuggestion> listToReturn = new ArrayList<>();
        // Stops at the smaller of the list size and 5.
        for (int i = 0; i < ingredientList.size() && i < MAX_SEARCH_SUGGESTION_ELEMENT_NUMBER; i++) {
            listToReturn.add(new SearchHistorySuggestion(ingredientList.get(i)));
        }
        return listToReturn;
    }

    private void resetSearchQueryAndDismissKeyboard() {
        mSearchView.setSearchText("");
        // Hides the keyboard using this fragment's window token, then drops focus from the search
        // bar.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        mSearchView.clearFocus();
    }

}
