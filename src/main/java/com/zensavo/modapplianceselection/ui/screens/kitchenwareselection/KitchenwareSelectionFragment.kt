/*
 * Shows a selectable list of kitchenware for one user appliance and sends the chosen items to a
 * presenter. onCreate copies the navigation arguments into fields, and onCreateView sets up the
 * list and the finish button. onResume subscribes the presenter, which then drives the screen
 * through the contract View methods. The adapter reports selection changes back here so the
 * button's enabled state and label stay current. A finish click gathers the selected non-header
 * items and passes them to updateUserKitchenware. finish then either returns a result to the
 * activity or pops the back stack.
 */
package com.zensavo.modapplianceselection.ui.screens.kitchenwareselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.ResultApplianceType
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithList
import com.zensavo.modapplianceselection.ui.extension.setToolbarTitle
import com.zensavo.modapplianceselection.ui.screens.kitchenwareselection.adapter.KitchenwareSelectionAdapter
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.navigation.fragment.navArgs

class KitchenwareSelectionFragment : GSTrackablePageLoadFragment(),
    KitchenwareSelectionContract.View,
    View.OnClickListener,
    KitchenwareSelectionAdapter.OnKitchenwareSelectionFinishButtonStateChangeListener {

    private val args: KitchenwareSelectionFragmentArgs by navArgs()
    /**
     * The injection is resolved lazily and gets the appliance id from the arguments plus this
     * fragment as its view.
     */
    private val presenter: KitchenwareSelectionContract.Presenter
        by inject { parametersOf(args.userApplianceId, this) }
    private val environmentUiDataSource: UiEnvironment by inject()

    private lateinit var userApplianceId: String
    /**
     * When true, the finish button stays enabled whatever the adapter reports, as the OR in
     * onKitchenwareSelectionFinishButtonStateChange shows.
     */
    private var isFinishButtonFirstlyEnabled: Boolean = false
    /**
     * If this flag or isFirstSelection is true, finish ends the activity with a result instead of
     * navigating back.
     */
    private var shouldFinishActivityWhenFinishButtonClicked: Boolean = false
    private var isFirstSelection: Boolean = false
    /**
     * Stays null until showKitchenware first runs, so every reader uses safe calls or orEmpty.
     */
    private var kitchenwareAdapter: KitchenwareSelectionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = args
        userApplianceId = args.userApplianceId
        isFinishButtonFirstlyEnabled = args.isFinishButtonFirstlyEnabled
        shouldFinishActivityWhenFinishButtonClicked = args.shouldFinishActivityWhenFinishButtonClicked
        isFirstSelection = args.isFirstSelection

        setToolbarTitle(R.string.applianceselection_accessoryselection_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_kitchenware_selection, container, false)
        setHasOptionsMenu(true)

        val recycler = root.findViewById<RecyclerView>(R.id.kitchenwareRecyclerView)
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(activity)
        // On a first view this attaches null, and showKitchenware later sets the real adapter. If
        // the view is recreated, the earlier adapter is attached again.
        recycler.adapter = kitchenwareAdapter

        val finishButton: AppCompatButton = root.findViewById(R.id.buttonFinish)
        finishButton.isEnabled = isFinishButtonFirstlyEnabled
        finishButton.setOnClickListener(this)

        return root
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handed to the activity's back handling, but the super result is still returned.
        if (item.itemId == android.R.id.home) activity?.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reports whether the fragment is attached, so callers can check it before touching the view.
     */
    override fun isActive() = isAdded

    override fun showKitchenware(appliancesWareItems: List<KitchenwareSelectionAdapter.KitchenwareSelectionAdapterData>) {
        setLoadingState(false)
        // Each call builds a new adapter that replaces the old one, so selections made in the
        // earlier list are not carried over.
        val adapter = KitchenwareSelectionAdapter(this).also { kitchenwareAdapter = it }
        adapter.setData(appliancesWareItems)
        adapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.kitchenwareRecyclerView)
            .adapter = adapter
        // The label is recomputed from the new data's selected count.
        refreshFinishButtonLabel()
    }

    override fun showLoadingError() {
        setLoadingState(false)
    }

    override fun setLoadingState(isLoading: Boolean) {
        // The progress bar and the list plus button are shown in opposite states: while loading
        // only the spinner is visible, and after loading only the list and button are.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress)
            .visibility = if (isLoading) View.VISIBLE else View.GONE

        requireView().findViewById<RecyclerView>(R.id.kitchenwareRecyclerView)
            .visibility = if (!isLoading) View.VISIBLE else View.GONE

        requireView().findViewById<AppCompatButton>(R.id.buttonFinish)
            .visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    override fun finish(applianceId: String?) {
        // Either flag is enough to send the single appliance id back as the SELECTED_APPLIANCES
        // result.
        if (shouldFinishActivityWhenFinishButtonClicked || isFirstSelection) {
            // Close the activity and return the selected appliance
            activity?.finishForResultWithList(arrayOf(applianceId),
                ResultApplianceType.SELECTED_APPLIANCES)
        } else {
            // Go back to the previous screen
            findNavController().popBackStack()
        }
    }

    override fun createPageLoadEvent() = GSPageLoadEvent(
        "ACCOUNT", "Account_Appliance_Accessories_List")

    override fun getEventCollector(): GSEventCollector? = environmentUiDataSource.eventCollector

    override fun onClick(view: View) {
        if (view == requireView().findViewById<AppCompatButton>(R.id.buttonFinish)) {
            // Header rows and rows with a null kitchenware are dropped. For example, [header, A
            // selected, B unselected] yields just A's kitchenware.
            val selectedItems = kitchenwareAdapter?.kitchenwareItems.orEmpty()
                .filter {
                    !it.isHeader && it.isSelected
                }.mapNotNull {
                    it.kitchenware
                }
            presenter.updateUserKitchenware(selectedItems)
        }
    }

    override fun onKitchenwareSelectionFinishButtonStateChange(isEnabled: Boolean) {
        // With isFinishButtonFirstlyEnabled true, the button stays enabled even when the adapter
        // passes false.
        requireView().findViewById<AppCompatButton>(R.id.buttonFinish).isEnabled =
            isEnabled || isFinishButtonFirstlyEnabled
        refreshFinishButtonLabel()
    }

    private fun refreshFinishButtonLabel() {
        // Counts only selected non-header rows. This matches the filter used by onClick, so the
        // label agrees with what gets submitted.
        val accessoriesNumber = kitchenwareAdapter
            ?.kitchenwareItems
            .orEmpty()
            .count { !it.isHeader && it.isSelected }

        requireView().findViewById<AppCompatButton>(R.id.buttonFinish).apply {
            // Counts of 0 or 1 use the singular string and 2 or more use the plural. With 3
            // selected, the plural string is formatted with 3.
            text = if (accessoriesNumber > 1) {
                getString(R.string.applianceselection_declare_an_accessory_number_plural, accessoriesNumber)
            } else {
                getString(R.string.applianceselection_declare_an_accessory_number_singular, accessoriesNumber)
            }
        }
    }
}
