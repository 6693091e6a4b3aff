/*
 * Shows one step of appliance category selection and passes the user's actions to a presenter as
 * intents. The navigation arguments fill the header and are the parameters Koin uses to build the
 * presenter. While the fragment is started, it observes the presenter's state on the main thread
 * and renders it into the discover view and the list adapter. Resume, row selection and discover
 * clicks each become a CategoryUserIntent, so the presenter holds the state and the fragment only
 * draws it.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.ApplianceSelectionV3CategoryAdapter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model.ApplianceSelectionV3CategoryAdapterModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.state.CategorySelectionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.userintent.CategoryUserIntent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3HeaderView
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.fragment_appliance_selection_v3_category.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

internal class ApplianceSelectionV3CategoryFragment :
    Fragment(R.layout.fragment_appliance_selection_v3_category),
    AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3CategoryAdapterModel> {

    private val args: ApplianceSelectionV3CategoryFragmentArgs by navArgs()

    /**
     * This is resolved lazily, so the block and args are first read in onStart; the dataList array
     * is turned into a List with toList before it is passed.
     */
    private val presenter: ApplianceSelectionV3CategoryContract.Presenter by inject {
        parametersOf(
            args.dataList.toList(),
            args.dataType,
            args.isDiscoverAvailable,
            args.currentDomainKey
        )
    }
    private val brandService: GSBrandService by inject()
    /**
     * The fragment is the adapter's selection listener, so row choices arrive in
     * onSelectedItemChanged.
     */
    private val adapter =
        ApplianceSelectionV3CategoryAdapter(this)
    /**
     * Holds the state subscription from onStart to onStop and is null while the fragment is
     * stopped.
     */
    private var stateDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nsvContent.applyVerticalWindowInsetsAsPadding()

        rvChoices.let { rvChoices ->
            rvChoices.layoutManager = LinearLayoutManager(rvChoices.context)
            rvChoices.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()

        // This is sent on every resume, and onResume always follows onStart, so the state
        // subscription is already live when the presenter reacts.
        presenter.dispatchIntent(CategoryUserIntent.PageResumed)
    }

    override fun onStart() {
        super.onStart()

        vHeader.setConfiguration(
            ApplianceSelectionV3HeaderView.Configuration(
                iconResourceId = brandService.brand!!.iconResId,
                productName = args.productName,
                userNickname = args.userNickname
            )
        )

        // Subscribed on every start and disposed on stop.
        stateDisposable = presenter.stateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = ::render
            )
    }

    override fun onStop() {
        // Disposing before super.onStop stops state from reaching the views after stop, and
        // setting the field to null leaves it clear for the next onStart.
        stateDisposable?.dispose()
        stateDisposable = null
        super.onStop()
    }

    override fun onSelectedItemChanged(selectedItem: ApplianceSelectionV3CategoryAdapterModel) {
        // Only the chosen row's id reaches the presenter.
        presenter.dispatchIntent(CategoryUserIntent.DataSelected(selectedItem.id))
    }

    private fun render(state: CategorySelectionState) {
        // Every emission redraws both parts, and setItems is handed the whole data list each time.
        updateDiscoverState(state.isDiscoverAvailable)
        adapter.setItems(state.data)
    }

    private fun updateDiscoverState(isDiscoverAvailable: Boolean) {
        if (isDiscoverAvailable) {
            // This runs on each render whose flag is true and adds a new subscription each time;
            // onSuccess means each subscription delivers at most one click, which becomes
            // DiscoverClicked.
            vDiscover.discoverClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { presenter.dispatchIntent(CategoryUserIntent.DiscoverClicked) }
                )
                .ignoreDisposable()
            vDiscover.isVisible = true
        } else {
            // When the flag is false, the view is only hidden and no click subscription is made.
            vDiscover.isVisible = false
        }
    }
}
