/*
 * Shows a recipe-search filter section with a switch for excluding disliked foods and a row that
 * redirects to the disliked-food screen. The search body type is passed in the arguments by
 * newInstance and read back in onCreate, and every read of the switch's default goes through it.
 * onStart subscribes to switch and click streams, and onResume asynchronously decides whether the
 * switch is visible. Switch changes are reported to onFilterChangedListener as a profile-based
 * DISLIKED_FOOD value, while row clicks are logged as an analytics event and then forwarded to
 * FilterRedirectionListener.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.subviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modrecipes.api.beans.search.body.helpers.ProfileBasedType
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi.SearchBodyType
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.analytics.events.filters.dislikedfood.DislikedFoodRedirectionFiltersEvent
import com.zensavo.modrecipes.ui.service.FilterRedirectionListener
import com.zensavo.modrecipes.ui.usecase.ShouldDisplayToggleUseCase
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_search_disliked_food_filter.*
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchDislikedFoodFiltersFragment : AbsSearchFiltersFragment() {

    private val recipesSearchApi: RecipesSearchApi by inject()
    private val filterRedirectionListener: FilterRedirectionListener by inject()
    private val shouldDisplayToggleUseCase: ShouldDisplayToggleUseCase by inject()
    private val eventCollector: GSEventCollector by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key and the enum's name must match what newInstance writes; without arguments,
            // searchBodyType keeps whatever value the base class holds.
            searchBodyType = SearchBodyType.valueOf(it.getString("KEY_RECIPES_SEARCH_BODY") ?: "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_disliked_food_filter, container, false)

    override fun onStart() {
        super.onStart()
        // These subscriptions are made again on every start, so each stream is throttled on its
        // own.
        listenToSwitchChanges()
        listenToRedirectionClicks()
    }

    override fun onResume() {
        super.onResume()
        // The result may arrive after the view is gone, so each branch checks view before touching
        // swToggle; on error the switch is reset to its default rather than hidden.
        shouldDisplayToggleUseCase()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    if (view != null) clear()
                },
                onSuccess = { shouldDisplay ->
                    if (view != null) {
                        if (shouldDisplay) showToggleSection() else hideToggleSection()
                    }
                })
            .ignoreDisposable()
    }

    override fun clear() {
        // The default comes from the stored search body's filterExcludedFoods, so the switch shows
        // whatever the current search body says for that type.
        val defaultDislikedSwitchState = recipesSearchApi
            .getSearchBody(searchBodyType)
            .profileBasedFilters.filterExcludedFoods
        swToggle.isChecked = defaultDislikedSwitchState
    }

    private fun showToggleSection() {
        val defaultDislikedSwitchState = recipesSearchApi
            .getSearchBody(searchBodyType)
            .profileBasedFilters.filterExcludedFoods
        // The state is set before the switch is made visible, so it never appears with an old
        // value; a real state change here also goes through the checkedChanges stream.
        swToggle.isChecked = defaultDislikedSwitchState
        swToggle.visibility = View.VISIBLE
    }

    private fun hideToggleSection() {
        swToggle.visibility = View.GONE
    }

    private fun listenToRedirectionClicks() {
        // Clicks within 200 ms of an accepted one are dropped, so a double tap logs one event and
        // opens one screen.
        clRedirection.clicks()
            .shareAndDefaultThrottle()
            .doOnNext { collectDislikedFoodRedirectionEvent() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    activity?.let { filterRedirectionListener.onDislikedFoodClick(it) }
                })
            .ignoreDisposable()
    }

    private fun listenToSwitchChanges() {
        swToggle.checkedChanges()
            .skipInitialValue()
            .shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { isChecked ->
                    onFilterChangedListener?.onProfileBasedValueChanged(ProfileBasedType.DISLIKED_FOOD, isChecked)
                }
            )
            .ignoreDisposable()
    }

    private fun collectDislikedFoodRedirectionEvent() {
        DislikedFoodRedirectionFiltersEvent().also {
            eventCollector.collectEvent(it)
        }
    }

    // Shares the stream and drops events arriving within 200 ms of the last emitted one
    private fun <T> Observable<T>.shareAndDefaultThrottle(): Observable<T> =
        this.share()
            .throttleFirst(200, TimeUnit.MILLISECONDS)

    companion object {

        // Stores the enum name as a string, which onCreate turns back into the type with valueOf.
        fun newInstance(searchBodyType: SearchBodyType): SearchDislikedFoodFiltersFragment = SearchDislikedFoodFiltersFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name)
            }
        }
    }
}
