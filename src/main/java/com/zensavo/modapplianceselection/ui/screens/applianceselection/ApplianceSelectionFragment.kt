package com.zensavo.modapplianceselection.ui.screens.applianceselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.ResultApplianceType
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithList
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithOneAppliance
import com.zensavo.modapplianceselection.ui.extension.setOnClickListenerWithThrottle
import com.zensavo.modapplianceselection.ui.extension.setToolbarTitle
import com.zensavo.modapplianceselection.ui.screens.applianceselection.adapter.ApplianceSelectionAdapter
import com.zensavo.modapplianceselection.ui.service.ApplianceSelectionEditionInterface.ProductChangePostRedirection
import com.zensavo.modcore.service.core.domain.GSDomainService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import io.reactivex.Single
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment handling the appliance selection (simple or capacity dialog).
 *
 * @property presenter      Appliance selection presenter.
 * @property args           Arguments passed from parent Fragment.
 * @property appliancesAdapter     Adapter used to load all appliances.
 */
class ApplianceSelectionFragment :
    GSTrackablePageLoadFragment(),
    ApplianceSelectionContract.View,
    ApplianceSelectionAdapter.ApplianceSelectionAdapterListener {

    private val args: ApplianceSelectionFragmentArgs by navArgs()
    private var isFirstSelection: Boolean = false
    /**
     * Built lazily on first access, so args are read only once the fragment has its arguments; the
     * presenter gets this fragment as its view.
     */
    private val presenter: ApplianceSelectionContract.Presenter by inject {
        parametersOf(
            ApplianceSelectionPresenter.ApplianceSelectionPresenterData(
                args.applianceDomainId,
                args.applianceFamilyId,
                args.userApplianceId,
                args.productId
            ),
            this@ApplianceSelectionFragment
        )
    }
    private val environmentUiDataSource: UiEnvironment by inject()
    private val domainService: GSDomainService by inject()
    private val appliancesAdapter = ApplianceSelectionAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied into a field so that finish reads the value given at creation.
        isFirstSelection = args.isFirstSelection
        val text =
            getString(R.string.applianceselection_appliance_selection_view_title, domainService.getDomainByKey(args.applianceDomainId)?.name)
        setToolbarTitle(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_appliances_selection, container, false)
        setHasOptionsMenu(true)
        val validateButton = rootView.findViewById<AppCompatButton>(R.id.selectApplianceButton)
        validateButton.setOnClickListenerWithThrottle {
            // Sends whatever the adapter holds as selected at the moment of the click; the
            // throttle stops repeated taps from adding the appliance more than once.
            presenter.addUserAppliance(appliancesAdapter.selectedAppliance)
        }
        // Stays disabled until onItemSelected fires; showLoadingDialog disables it again while
        // data loads.
        validateButton.isEnabled = false
        rootView.findViewById<RecyclerView>(R.id.appliancesRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = appliancesAdapter
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The presenter subscription is tied to resume/pause, so work started here stops whenever
        // the fragment leaves the foreground.
        presenter.subscribe()
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
    }

    // region View

    override fun showNoAppliance() {
    }

    /**
     * Show the loading dialog while fetching the appliance data.
     */
    override fun showLoadingDialog() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.selectApplianceButton).isEnabled = false
    }

    /**
     * Dismiss the waiting dialog.
     */
    override fun dismissLoadingDialog() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation acts like the back button; the call to super still runs for every item.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish(postRedirection: ProductChangePostRedirection, selectedApplianceId: String) {
        when (postRedirection) {
            ProductChangePostRedirection.QUIT -> {
                activity?.run {
                    finishForResultWithOneAppliance(
                        selectedApplianceId,
                        args.userApplianceId,
                        args.productId,
                        ResultApplianceType.SELECTED_APPLIANCES
                    )
                }
            }
            ProductChangePostRedirection.OWNED_APPLIANCE -> {

                // On a first selection, the activity ends and returns the single selected id as a
                // one-element list rather than navigating further.
                if (isFirstSelection) {
                    activity?.finishForResultWithList(
                        arrayOf(selectedApplianceId),
                        ResultApplianceType.SELECTED_APPLIANCES
                    )
                } else {
                    // Go to owned appliances screen
                    findNavController().navigate(
                        ApplianceSelectionFragmentDirections.actionApplianceSelectionFragmentToOwnedApplianceFragment(
                            isFirstSelection
                        )
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Add appliances in the adapter.
     *
     * @param availableAppliances The list of appliances to add.
     * @param userAppliances      User Appliances list.
     */
    override fun showAppliances(
        availableAppliances: List<ApplianceSelectionAdapter.ApplianceSelectionAdapterData>,
        userAppliances: List<ApplianceSelectionAdapter.ApplianceSelectionAdapterData>
    ) {
        // The data is set before the selection, so the selected entry exists in the adapter when
        // it is marked.
        appliancesAdapter.setData(availableAppliances)
        if (userAppliances.isNotEmpty()) {
            // Only the first user appliance is preselected; any others in the list are ignored.
            appliancesAdapter.setSelectedAppliance(userAppliances[0])
        }
    }

    /**
     * Check in order to prevent from calling context dependant functions (like showing a dialog) if
     * the fragment is not active.
     *
     * @return True if the fragment is active and attached to its activity, false otherwise.
     */
    override fun isActive() = isAdded

    // endregion

    // region PageLoadFragment

    /**
     * Create the associated Page Load Event.
     */
    override fun createPageLoadEvent() = GSPageLoadEvent("ACCOUNT", "Account_My_Appliance")

    /**
     * Get the current collector.
     */
    override fun getEventCollector(): GSEventCollector? = environmentUiDataSource.eventCollector
    // endregion

    // region ApplianceSelectionAdapterListener

    /**
     * Callback triggered when an item is selected in the adapter.
     * Enables the validate button.
     *
     * @param selectedAppliance The selected appliance in the adapter.
     */
    override fun onItemSelected(selectedAppliance: ApplianceSelectionAdapter.ApplianceSelectionAdapterData) {
        requireView().findViewById<AppCompatButton>(R.id.selectApplianceButton).isEnabled = true
    }

    /**
     * Show a [AlertDialog] when a capacity is needed in order to add the appliance id associated.
     *
     * @param capacitiesValues List of all the available capacities mapped with quantity and unit.
     * @param itemPosition     Position of the appliance in the adapter's list.
     * @param selectedCapacity The current selected capacity. Can be null.
     */
    override fun showCapacityDialog(capacitiesValues: List<String>, itemPosition: Int, selectedCapacity: ApplianceCapacity?) {
        // -1 tells the single-choice dialog that no item starts checked; it stays -1 when there is
        // no current capacity or when its quantity text is not among the listed values.
        var checkedItemPosition = -1
        if (selectedCapacity != null) {
            // Matching compares the quantity's string form with the displayed strings exactly, so
            // a formatting difference (for example "1.0" against "1") leaves nothing checked.
            checkedItemPosition = capacitiesValues.indexOf(selectedCapacity.quantity.toString())
        }

        // Without an attached context no dialog is shown and the tap has no effect.
        context?.run {
            AlertDialog.Builder(this, R.style.GSDialogTheme)
                .setTitle(getString(R.string.applianceselection_product_capacity_selection_title))
                .setSingleChoiceItems(capacitiesValues.toTypedArray(), checkedItemPosition) { dialogInterface, selectedPosition ->
                    appliancesAdapter.setCapacity(itemPosition, capacitiesValues[selectedPosition])
                    // The capacity is stored on the item first, then the item is selected, so the
                    // selection reflects the chosen capacity.
                    appliancesAdapter.setSelectedPosition(itemPosition)
                    dialogInterface.dismiss()
                }
                .setNegativeButton(R.string.applianceselection_product_capacity_selection_cancel_button) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .setCancelable(true)
                .show()
        }
    }

    /**
     * When no edition service is configured, deletion falls back to OWNED_APPLIANCE without asking
     * anything, which leads into the owned-appliance branch of finish.
     */
    override fun notifyProductDeletion(userApplianceId: String, productId: String?): Single<ProductChangePostRedirection> =
        environmentUiDataSource.editionService?.run {
            onProductDeleting(requireActivity(), userApplianceId, productId)
        } ?: Single.just(ProductChangePostRedirection.OWNED_APPLIANCE)
    // endregion
}
