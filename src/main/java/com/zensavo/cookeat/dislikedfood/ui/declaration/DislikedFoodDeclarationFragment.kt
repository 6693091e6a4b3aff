/*
 * Renders the disliked-food declaration screen and forwards user input to the presenter. The
 * presenter is injected with this fragment and with the excluded-foods view's selection stream, so
 * it can combine that selection with the marketing foods it manages. Setup runs in order.
 * onViewCreated wires the list, the button and the toolbar. onActivityCreated subscribes to the
 * state, recipe count and selection streams and then starts the presenter. onStart subscribes to
 * the two button click streams. The presenter's State values drive the loader, the validation
 * button's loading state, an error dialog, and finishing the activity.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.DislikedFoodDeclarationMarketingFoodAdapter
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.marketingfood.model.DislikedFoodDeclarationMarketingFoodData
import com.zensavo.cookeat.dislikedfood.ui.declaration.view.DislikedFoodDeclarationExcludedFoodsView
import com.zensavo.cookeat.dislikedfood.ui.extension.shareAndDefaultThrottle
import com.zensavo.cookeat.widget.LoadingButton
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.Message
import com.zensavo.modcore.ui.extension.subscribeBy
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modrecipes.ui.marketingfood.MARKETING_FOOD_REQUEST_CODE
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.jakewharton.rxbinding3.view.clicks
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_disliked_food_declaration.*
import org.jetbrains.anko.alert
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

private const val EXTRA_VALIDATION_BUTTON_ANALYTICS_ACTION_VALUE = "non_consumed_ingredients_validation"

/**
 * Also acts as the excluded-foods view's redirection listener, which is where
 * displayInformationView and displayError come from.
 */
class DislikedFoodDeclarationFragment : Fragment(R.layout.fragment_disliked_food_declaration), DislikedFoodDeclarationContract.View, DislikedFoodDeclarationExcludedFoodsView.DislikedFoodDeclarationExcludedFoodsViewRedirectionListener {

    /**
     * Koin's inject is lazy, so vExcludedFoods is read on first access to presenter. That access
     * must come after the view exists; the first use is in onActivityCreated, through
     * listenToState.
     */
    private val presenter by inject<DislikedFoodDeclarationContract.Presenter> {
        parametersOf(this, vExcludedFoods.getSelectedExcludedFoodsObservable())
    }
    /**
     * This scope follows the fragment's own lifecycle, not the view's. Only
     * listenToSelectionChange uses it.
     */
    private val scopeProvider: ScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * Created once with the fragment and attached to rvMarketingFoods each time the view is
     * created.
     */
    private val marketingFoodAdapter = DislikedFoodDeclarationMarketingFoodAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvMarketingFoods.apply {
            // FlexboxLayoutManager lays the marketing food items out in wrapping rows rather than
            // a single column.
            layoutManager = FlexboxLayoutManager(context)
            adapter = marketingFoodAdapter
        }
        btUserIngredientsValidationButton.setState(
            LoadingButton.State.Text(
                Message.ResourceId(R.string.common_disliked_food_declaration_validate_button)
            )
        )
        // Registers this fragment so that the excluded-foods view's redirection callbacks arrive
        // in displayInformationView and displayError.
        vExcludedFoods.register(this)

        setupToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These subscriptions are disposed at the view lifecycle's ON_DESTROY. They are made
        // before presenter.start(), although the state relay also replays its latest value to late
        // subscribers.
        listenToState()
        listenToRemoveAllInfoClicks()
        listenToRecipesCount()
        listenToSelectionChange()

        presenter.start()
    }

    override fun onStart() {
        super.onStart()

        // The click streams are subscribed again on every onStart. Their disposables are not kept,
        // so no scope here ends them.
        listenToSearchIngredientsClicks()
        listenToValidationClicks()
    }

    /**
     * Called by the presenter with a stream rather than a list. Each emission updates the list's
     * visibility and, when it is non-empty, the adapter items.
     */
    override fun onNewMarketingFoods(marketingFoods: Observable<List<DislikedFoodDeclarationMarketingFoodData>>) {
        listenToRecyclerViewDataObservable(this.rvMarketingFoods, marketingFoodAdapter, marketingFoods)
    }

    override fun goToMarketingFoodSelection(selectedMarketingFoodsKeys: List<String>) {
        // Does nothing while the fragment has no host activity.
        activity?.let {
            // Each selected key becomes its own marketingFoodsKeys parameter, so the same name
            // repeats once per key.
            val marketingFoodsParameters = selectedMarketingFoodsKeys.map { key ->
                NavigationParameter("marketingFoodsKeys", key)
            }
            // The two fixed parameters come first: the analytics action value and a cap of 20
            // ingredients. For example, keys [a, b] give four parameters in total.
            val navigationParameters = listOf(
                NavigationParameter("validationButtonAnalyticsActionValue", "non_consumed_ingredients_validation"),
                NavigationParameter("maxSelectedIngredient", 20)
            ) + marketingFoodsParameters

            // MARKETING_FOOD_REQUEST_CODE is the request code for the result of the selection
            // screen; the returned disposable is handed to the presenter, which then owns it.
            val disposable = NavigationManager.getInstance()
                .goToForResultObservable(
                    it,
                    RecipeNavigationDictionary.MarketingFoodSelection.TAG,
                    MARKETING_FOOD_REQUEST_CODE,
                    *navigationParameters.toTypedArray()
                )
            presenter.onMarketingFoodSelectionStarted(disposable)
        }
    }

    /**
     * Reached from remove-all-info clicks on the excluded-foods view. It moves through the nav
     * graph to the information fragment.
     */
    override fun displayInformationView() {
        val dislikedFoodDeclarationFragmentDirections =
            DislikedFoodDeclarationFragmentDirections.actionDislikedFoodDeclarationFragmentToDislikedFoodInformationFragment()

        findNavController().navigate(dislikedFoodDeclarationFragmentDirections)
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK finishes the activity.
     */
    override fun displayError() {
        requireActivity().alert(R.string.common_disliked_food_declaration_error_title) {
            isCancelable = false
            positiveButton(android.R.string.ok) {
                finishActivity()
            }
        }.show()
    }

    /**
     * isAdded turns false once the fragment is removed, and from then on the presenter stops
     * calling this view.
     */
    override val isActive: Boolean get() = isAdded

    /**
     * Turns each presenter State into UI. MarketingFood loading toggles the loader's visibility.
     * Validation loading always puts the button into its loading state, whatever its isActive
     * value.
     */
    private fun listenToState() {
        presenter.getStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {
                    when (it) {
                        is DislikedFoodDeclarationContract.Presenter.State.Loading.MarketingFood ->
                            updateViewVisibility(pbMarketingFoodsLoader, it.isActive)
                        is DislikedFoodDeclarationContract.Presenter.State.Loading.Validation ->
                            btUserIngredientsValidationButton.setState(LoadingButton.State.Loading)
                        // Shows the same non-cancellable dialog as displayError; OK finishes the
                        // activity.
                        DislikedFoodDeclarationContract.Presenter.State.Error ->
                            requireActivity().alert(R.string.common_disliked_food_declaration_error_title) {
                                isCancelable = false
                                positiveButton(android.R.string.ok) {
                                    finishActivity()
                                }
                            }.show()
                        // A completed save closes the whole screen.
                        DislikedFoodDeclarationContract.Presenter.State.ValidationSuccess ->
                            finishActivity()
                    }
                }
            )
    }

    /**
     * Every remove-all-info click from the excluded-foods view opens the information screen.
     */
    private fun listenToRemoveAllInfoClicks() {
        vExcludedFoods.getRemoveAllInfoClickObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = {
                    displayInformationView()
                }
            )
    }

    /**
     * Counts arrive only after at least one food is selected, because the presenter filters out
     * empty selections. The label has three cases: 0 uses the "none" text, 1 to 20 use the "few"
     * text without a number, and anything above 20 formats the number in. For example, 5 shows the
     * "few" text and 42 shows the count string with 42. The validation button is enabled only for
     * counts above 0.
     */
    private fun listenToRecipesCount() {
        presenter.getRecipesCountObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { recipesCount: Int ->
                    tvHeaderRecipesCount.text = when (recipesCount) {
                        0 -> getString(R.string.common_disliked_food_declaration_recipes_count_none)
                        in 1..20 -> getString(R.string.common_disliked_food_declaration_recipes_count_few)
                        else -> getString(R.string.common_disliked_food_declaration_recipes_count, recipesCount)
                    }

                    btUserIngredientsValidationButton.setEnabling(recipesCount > 0)
                }
            )
    }

    private fun listenToSelectionChange() {
        // combineLatest waits until both selections have emitted and then fires on every change to
        // either one. The marketing stream starts with an empty list, so the excluded-foods stream
        // decides when the first emission happens.
        Observable.combineLatest(
            vExcludedFoods.getSelectedExcludedFoodsObservable(),
            presenter.getSelectedMarketingFoodsObservable(),
            BiFunction { selectedExcludedFoods: List<String>, selectedMarketingFoods: List<String> ->
                selectedExcludedFoods to selectedMarketingFoods
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    val (selectedExcludedFoods, selectedMarketingFoods) = it

                    Timber.d("New selected excluded foods : %s", selectedExcludedFoods)
                    Timber.d("New selected marketing foods : %s", selectedMarketingFoods)

                    updateMarketingFoods(selectedMarketingFoods.isNotEmpty())

                    val isThereSelection = selectedExcludedFoods.isNotEmpty() || selectedMarketingFoods.isNotEmpty()
                    updateHeaderContent(isThereSelection)
                }
            )
    }

    /**
     * Each click calls back into the presenter, which then calls goToMarketingFoodSelection with
     * the current keys.
     */
    private fun listenToSearchIngredientsClicks() {
        btMarketingFoodsSelectionButton.clicks().shareAndDefaultThrottle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { presenter.onMarketingFoodSelectionClick() }
            )
            .ignoreDisposable()
    }

    private fun listenToValidationClicks() {
        // withLatestFrom attaches the current selections to each click. A click that comes before
        // both selection streams have emitted is dropped.
        btUserIngredientsValidationButton.clicks().shareAndDefaultThrottle()
            .withLatestFrom(
                vExcludedFoods.getSelectedExcludedFoodsObservable(),
                presenter.getSelectedMarketingFoodsObservable(),
                Function3 { _: Unit, selectedExcludedFoods: List<String>, selectedMarketingFoods: List<String> ->
                    selectedExcludedFoods to selectedMarketingFoods
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { (selectedExcludedFoods, selectedMarketingFoods) ->
                    presenter.onValidationClick(selectedExcludedFoods, selectedMarketingFoods)
                }
            )
            .ignoreDisposable()
    }

    private fun updateViewVisibility(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Visibility is updated in doOnNext before the filter. An empty list therefore only hides the
     * RecyclerView, and the adapter keeps its previous items until a non-empty list arrives.
     */
    private fun <T> listenToRecyclerViewDataObservable(
        recyclerView: RecyclerView,
        recyclerViewAdapter: AbsRecyclerViewAdapter<T, *, T>,
        dataObservable: Observable<List<T>>
    ) {
        dataObservable.doOnNext { updateRecyclerViewVisibility(recyclerView, it) }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = recyclerViewAdapter::setItems
            )
            .ignoreDisposable()
    }

    private fun setupToolbar() {
        // The toolbar setup is skipped unless the host is an AppCompatActivity. The close icon is
        // tinted with the theme's gs_content_color_main attribute.
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.apply {
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(
                    CharteUtils.getTintedDrawable(
                        context,
                        R.drawable.ic_close,
                        R.attr.gs_content_color_main
                    )
                )
            }
        }
        // The toolbar's navigation button finishes the whole activity instead of going back
        // through the nav graph.
        toolbar.setNavigationOnClickListener {
            finishActivity()
        }
    }

    private fun finishActivity() {
        activity?.finish()
    }

    private fun <T> updateRecyclerViewVisibility(recyclerView: RecyclerView, data: List<T>) {
        if (data.isEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * With a selection, the count label is shown and the title shrinks to 20sp on phones; tablets
     * keep 28sp. If context is null, isTablet() == false evaluates to false, so the title stays at
     * 28sp.
     */
    private fun updateHeaderContent(isThereSelection: Boolean) {
        val countVisibility = if (isThereSelection)
            View.VISIBLE
        else
            View.GONE

        tvHeaderRecipesCount.apply {
            visibility = countVisibility
        }

        val titleTextSize =
            if (isThereSelection && context?.isTablet() == false)
                20F
            else
                28F

        tvHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize)
    }

    /**
     * Hides the marketing food list when no marketing food is selected. This works separately from
     * the data-driven visibility in updateRecyclerViewVisibility.
     */
    private fun updateMarketingFoods(isThereSelection: Boolean) {
        val visibility = if (isThereSelection)
            View.VISIBLE
        else
            View.GONE

        rvMarketingFoods.apply {
            setVisibility(visibility)
        }
    }
}
