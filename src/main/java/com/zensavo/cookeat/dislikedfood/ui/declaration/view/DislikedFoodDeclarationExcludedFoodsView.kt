/*
 * Shows the excluded-food choices as a custom layout: a horizontal list of plain foods and a
 * vertical list of categories with child ingredients, each fed by a list stream from an
 * activity-scoped view model. Subscriptions are made on attach into one CompositeDisposable and
 * cleared on detach, so the view only reacts while it is in a window. Loading states toggle two
 * progress bars. Error states and requests to show the information view are handed to a
 * redirection listener, which must be set with register for those events to have any effect.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.DislikedFoodDeclarationCategoriesAdapter
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.DislikedFoodDeclarationCategoryWithChildrenAdapter
import com.zensavo.cookeat.dislikedfood.ui.decorator.MarginItemDecoration
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewAdapter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.view_disliked_food_declaration_excluded_foods.view.*

import org.koin.android.viewmodel.ext.android.viewModel

import timber.log.Timber

class DislikedFoodDeclarationExcludedFoodsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved through the hosting activity, so views of this type in that activity share one view
     * model and the data it has already fetched; the context must be an AppCompatActivity for the
     * cast to succeed.
     */
    private val viewModel: DislikedFoodDeclarationExcludedFoodsViewModel by (context as AppCompatActivity).viewModel<DislikedFoodDeclarationExcludedFoodsViewModel>()

    /**
     * Those lists are the ones that will be displayed to the user
     */

    private val excludedFoodsAdapter = DislikedFoodDeclarationCategoriesAdapter()
    private val excludedFoodsWithChildrenAdapter = DislikedFoodDeclarationCategoryWithChildrenAdapter()

    /**
     * Null until register is called; error and information events that arrive before then are
     * dropped by the safe calls.
     */
    private var redirectionListener: DislikedFoodDeclarationExcludedFoodsViewRedirectionListener? = null

    private val disposables = CompositeDisposable()

    init {
        // Inflating with this view as root must happen before the synthetic view references below
        // are read.
        View.inflate(context, R.layout.view_disliked_food_declaration_excluded_foods, this)

        // RecyclerView for categories
        this.rvExcludedFoods.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = excludedFoodsAdapter
            addItemDecoration(
                    MarginItemDecoration(spaceToLeft = 0, spaceToRight = resources.getDimension(R.dimen.common_space_small).toInt())
            )
        }

        // RecyclerView for foods with children
        findViewById<RecyclerView>(R.id.rvExcludedFoodsWithChildren).run {
            // The default LinearLayoutManager orientation is vertical.
            layoutManager = LinearLayoutManager(context)
            adapter = excludedFoodsWithChildrenAdapter
        }
    }

    /**
     * Subscriptions start here rather than in init so the view model is read only once the view is
     * attached; they are disposed on detach and made again on the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listenToState()
        listenToRemoveAllInfoClicks()
        listenToRecyclerViewDataObservable(this.rvExcludedFoods,
                excludedFoodsAdapter,
                viewModel.excludedFoodsObservable)
        listenToRecyclerViewDataObservable(this.rvExcludedFoodsWithChildren,
                excludedFoodsWithChildrenAdapter,
                viewModel.excludedFoodsWithChildrenObservable)


        // Each emission, whether from a remove-all-info click or from the first category check,
        // becomes one displayInformationView call on the listener.
        viewModel.displayInformationViewObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = { redirectionListener?.displayInformationView() }
                ).addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        // clear rather than dispose keeps the CompositeDisposable usable, so onAttachedToWindow
        // can add fresh subscriptions after a re-attach.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun register(redirectionListener: DislikedFoodDeclarationExcludedFoodsViewRedirectionListener) {
        this.redirectionListener = redirectionListener
    }

    /**
     * Emits the list of selected food keys, only when it differs from the previous list.
     */
    fun getSelectedExcludedFoodsObservable() = viewModel.selectedExcludedFoodsObservable

    fun getRemoveAllInfoClickObservable() = viewModel.removeAllInfoClickObservable

    /**
     * The state stream keeps its last value, so a view attached after loading ended still hides
     * both loaders; Error is only forwarded and leaves the loaders as they are.
     */
    private fun listenToState() {
        viewModel.stateObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = {
                            when (it) {
                                is DislikedFoodDeclarationExcludedFoodsViewModel.State.Loading -> {
                                    updateViewVisibility(pbExcludedFoodsLoader, it.isActive)
                                    updateViewVisibility(pbExcludedFoodsWithChildrenLoader, it.isActive)
                                }
                                DislikedFoodDeclarationExcludedFoodsViewModel.State.Error -> {
                                    redirectionListener?.displayError()
                                }
                            }
                        }
                ).addTo(disposables)
    }

    /**
     * Clicks pushed into this relay are routed back to the view model, which republishes them as
     * information-view requests handled in onAttachedToWindow.
     */
    private fun listenToRemoveAllInfoClicks() {
        viewModel.removeAllInfoClickObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = { viewModel.onRemoveAllInfoClick() }
                ).addTo(disposables)
    }

    private fun updateViewVisibility(view: View, isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden loader gives up its space in the layout.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Visibility is updated before the empty filter, so an empty list hides the RecyclerView but
     * never reaches the adapter, which keeps its previous items. Example: the relays start with an
     * empty list, so each list stays invisible until the first non-empty list arrives.
     */
    private fun <T> listenToRecyclerViewDataObservable(recyclerView: RecyclerView, recyclerViewAdapter: AbsRecyclerViewAdapter<T, *, T>, dataObservable: Observable<List<T>>) = dataObservable
            .doOnNext { updateRecyclerViewVisibility(recyclerView, it) }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                    onError = { Timber.e(it) },
                    onNext = { recyclerViewAdapter.setItems(it) }
            ).addTo(disposables)

    /**
     * INVISIBLE keeps the list's space in the layout while it is empty.
     */
    private fun <T> updateRecyclerViewVisibility(recyclerView: RecyclerView, data: List<T>) {
        if (data.isEmpty()) {
            recyclerView.visibility = View.INVISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Implemented by the host to react to events this view does not handle itself.
     */
    interface DislikedFoodDeclarationExcludedFoodsViewRedirectionListener {
        fun displayError()

        fun displayInformationView()
    }
}
