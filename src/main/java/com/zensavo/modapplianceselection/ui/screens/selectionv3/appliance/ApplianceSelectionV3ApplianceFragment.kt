/*
 * Shows the appliances from the navigation arguments, sorted by their order, either in a Gallery
 * carousel or, with TalkBack on, in a RecyclerView list. It forwards taps, selections and the
 * discover click to the presenter. A BehaviorSubject of the centred position gives each item an
 * Observable of whether it is the centred one. The presenter drives the view back through
 * scrollCarousel, showCapacitiesDialog and the discover visibility calls.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Gallery
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.isTalkBackEnabled
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.ApplianceSelectionV3ApplianceAdapter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.accessibility.ApplianceSelectionV3ApplianceAccessibilityAdapter
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.adapter.model.ApplianceSelectionV3ApplianceAdapterData
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionCapacityModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.view.ApplianceSelectionV3CarouselConfigurationResources
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3DiscoverView
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3HeaderView
import com.zensavo.modapplianceselection.ui.utils.ApplianceUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Appliance step of the v3 selection: the appliances of the chosen domain or family in a carousel
 * (a plain list when TalkBack is on). Tapping the centred appliance selects it, tapping another
 * one scrolls toward it.
 */
internal class ApplianceSelectionV3ApplianceFragment :
    Fragment(R.layout.fragment_appliance_selection_v3_appliance),
    ApplianceSelectionV3ApplianceContract.View,
    AbsRecyclerViewHolder.OnViewHolderSelectedItemChangeListener<ApplianceSelectionV3ApplianceAdapterData> {

    private val args: ApplianceSelectionV3ApplianceFragmentArgs by navArgs()

    /**
     * Built lazily on first use, once navArgs can be read. The parameters go to the injected
     * definition in this order, with the appliance list copied into a mutable list.
     */
    private val presenter: ApplianceSelectionV3ApplianceContract.Presenter by inject {
        parametersOf(this, args.isDiscoverAvailable, args.dataList.toMutableList(), args.currentDomainKey)
    }
    private val brandService: GSBrandService by inject()
    private val carouselResources: ApplianceSelectionV3CarouselConfigurationResources by inject()

    /**
     * Index of the centred carousel item. It starts at 0, so the first item counts as centred
     * until the Gallery reports a selection.
     */
    private val currentPosition = BehaviorSubject.createDefault(0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // brand!! throws when the brand service has no brand.
        view.findViewById<ApplianceSelectionV3HeaderView>(R.id.vHeader).setConfiguration(
            ApplianceSelectionV3HeaderView.Configuration(brandService.brand!!.iconResId, args.productName, args.userNickname)
        )

        // Sorting before indexing makes each item's index equal its Gallery position, which the
        // click listener relies on when it reads items[position]. Each item's flag emits true when
        // currentPosition equals its index: position 2 turns item 2 on and every other item off.
        val items = args.dataList.sortedBy { it.order }.mapIndexed { index, appliance ->
            ApplianceSelectionV3ApplianceAdapterData(appliance.id, appliance.name, appliance.imageUrl, appliance.marketDescription,
                carouselResources.itemHeight, currentPosition.map { it == index })
        }
        // In list mode only the RecyclerView is shown and the fragment is the adapter's selection
        // listener, so selections arrive through onSelectedItemChanged instead of the Gallery
        // listeners.
        if (view.context.isTalkBackEnabled()) {
            view.findViewById<RecyclerView>(R.id.rvAppliances).apply {
                isVisible = true
                layoutManager = LinearLayoutManager(context)
                adapter = ApplianceSelectionV3ApplianceAccessibilityAdapter(this@ApplianceSelectionV3ApplianceFragment).apply { setItems(items) }
            }
            view.findViewById<Gallery>(R.id.glAppliances).isVisible = false
        } else {
            setUpCarousel(view.findViewById(R.id.glAppliances), items)
        }

        // The click source is subscribed with onSuccess, so at most one discover click reaches the
        // presenter; errors are only logged.
        view.findViewById<ApplianceSelectionV3DiscoverView>(R.id.vDiscover).discoverClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = { presenter.onDiscoverClicked() })
            .ignoreDisposable()

        // Started last, so the header, the list and the discover view exist before the presenter
        // calls back into the view.
        presenter.start()
    }

    private fun setUpCarousel(carousel: Gallery, items: List<ApplianceSelectionV3ApplianceAdapterData>) {
        carousel.adapter = ApplianceSelectionV3ApplianceAdapter().apply {
            setData(items)
            notifyDataSetChanged()
        }
        carousel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The Gallery selects the item that ends up centred, so that position becomes the new
            // currentPosition and every item's flag follows.
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) = currentPosition.onNext(position)

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        carousel.setOnItemClickListener { _, itemView, position, _ ->
            if (position == carousel.selectedItemPosition) {
                val item = items[position]
                // Transition data is built only when the item has an image URL; otherwise the
                // presenter gets null.
                presenter.onApplianceSelected(item.id, item.imageUrl?.let {
                    ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData(itemView.findViewById<AppCompatImageView>(R.id.ivAppliance), it, item.height)
                })
            } else {
                presenter.onApplianceClicked(position, carousel.firstVisiblePosition, carousel.lastVisiblePosition, items.size, carousel.width)
            }
        }
    }

    /**
     * Selections made in list mode carry no transition data.
     */
    override fun onSelectedItemChanged(selectedItem: ApplianceSelectionV3ApplianceAdapterData) =
        presenter.onApplianceSelected(selectedItem.id, null)

    /**
     * True while the fragment is attached to its activity.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Scrolls the Gallery horizontally by the x pixels the presenter computed; requireView throws
     * once the view is gone.
     */
    override fun scrollCarousel(x: Int) = requireView().findViewById<Gallery>(R.id.glAppliances).scrollBy(x, 0)

    override fun showCapacitiesDialog(
        capacities: List<ApplianceSelectionCapacityModel>,
        selectedApplianceId: String,
        selectedTransitionData: ApplianceSelectionV3AppliancePresenter.ApplianceTransitionData?
    ): Boolean {
        // Each row label is the capacity's value formatted by ApplianceUtils, in the list's order,
        // so which indexes straight back into capacities. Cancel only dismisses the dialog, and
        // the method always returns true.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.applianceselection_product_capacity_selection_title)
            .setItems(capacities.map { ApplianceUtils.getLiterFromLanguageAndMarket(requireContext(), it.value) }.toTypedArray()) { _, which ->
                presenter.onCapacitySelected(capacities[which], selectedApplianceId, selectedTransitionData)
            }
            .setNegativeButton(R.string.applianceselection_product_capacity_selection_cancel_button, null)
            .show()
        return true
    }

    override fun showDiscover() {
        // Both showDiscover and hideDiscover reach the view through requireView.
        requireView().findViewById<ApplianceSelectionV3DiscoverView>(R.id.vDiscover).isVisible = true
    }

    override fun hideDiscover() {
        requireView().findViewById<ApplianceSelectionV3DiscoverView>(R.id.vDiscover).isVisible = false
    }
}
