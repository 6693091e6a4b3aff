/*
 * Shows the appliance families of one domain as a list and moves on to appliance selection when a
 * family is tapped. onCreate copies the navigation arguments and builds the adapter with its click
 * listener. onViewCreated attaches that adapter to the RecyclerView. Each onResume starts the
 * presenter, which pushes rows back through showAppliances, and each onPause stops it. The screen
 * also reports a page-load tracking event through the collector supplied by the UI environment.
 */
package com.zensavo.modapplianceselection.ui.screens.familyselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.setToolbarTitle
import com.zensavo.modapplianceselection.ui.screens.familyselection.adapter.FamilySelectionAdapter
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * This Fragment is used to display the families of appliances available for selection.
 */
class FamilySelectionFragment : GSTrackablePageLoadFragment(), FamilySelectionContract.View {

    private lateinit var appliancesFamilyAdapter: FamilySelectionAdapter
    /**
     * Filled from the navigation arguments in onCreate and passed on unchanged when navigating to
     * appliance selection.
     */
    private var isFirstSelection = false
    private val args: FamilySelectionFragmentArgs by navArgs()
    /**
     * Filled from the navigation arguments in onCreate and passed on unchanged to the next screen;
     * it may be null.
     */
    private var userApplianceId: String? = null

    /**
     * The presenter checks this before calling back, so results that arrive after the fragment is
     * detached are dropped.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * Injected lazily, with the domain id from the arguments and this fragment as the view. The
     * first access happens in onResume, after the arguments are available.
     */
    private val presenter: FamilySelectionContract.Presenter by inject {
        parametersOf(args.applianceDomainId, this)
    }
    private val environmentUiDataSource: UiEnvironment by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userApplianceId = args.userApplianceId
        isFirstSelection = args.isFirstSelection
        setToolbarTitle(R.string.applianceselection_family_selection_view_title)

        // The adapter is built here, before onViewCreated needs it, so the lateinit field is
        // always set when it is attached to the list.
        appliancesFamilyAdapter =
            FamilySelectionAdapter(object : FamilySelectionAdapter.OnFamilyClickListener {
                override fun onApplianceFamilyClick(familyId: String) {
                    // reset toolbar label
                    setToolbarTitle(R.string.applianceselection_product_view_title)
                    // The navigation action carries the domain id, the tapped family id and the
                    // first-selection flag, user appliance id and product id, all passed through
                    // unchanged.
                    val fragment =
                        FamilySelectionFragmentDirections.actionFamilySelectionFragmentToApplianceSelectionFragment(
                            args.applianceDomainId,
                            familyId,
                            isFirstSelection,
                            userApplianceId,
                            args.productId
                        )

                    findNavController().navigate(fragment)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? =
            inflater.inflate(R.layout.fragment_family_selection, container, false)
        // Notify to the system that the fragment has an option menu
        view?.let {
            // Without this call the fragment would not receive onOptionsItemSelected, and the home
            // button handling would not run.
            setHasOptionsMenu(true)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Here this.view is the layout returned from onCreateView.
        val appliancesRecyclerView =
            this.view!!.findViewById<RecyclerView>(R.id.familiesRecyclerView)
        appliancesRecyclerView.setHasFixedSize(true)
        appliancesRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Rows appear only after the presenter calls showAppliances, and that happens once the
        // fragment resumes.
        appliancesRecyclerView.adapter = appliancesFamilyAdapter
    }

    override fun onResume() {
        super.onResume()
        // A new load starts every time the screen resumes, so the list is refreshed on each
        // return.
        presenter.subscribe()
    }

    override fun onPause() {
        super.onPause()
        // Clears any request still pending, so no result is delivered while the fragment is
        // paused.
        presenter.unsubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home/up button is handled like the system back button. The call still falls
        // through to the superclass result.
        if (id == android.R.id.home) {
            // Pressing the app icon = Back button
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showAppliances(appliancesFamilies: List<FamilySelectionAdapter.AppliancesFamilyAdapterData>) {
        // Replaces the list content with the newly grouped families.
        appliancesFamilyAdapter.setData(appliancesFamilies)
    }

    /**
     * A failed load changes nothing on screen; the list keeps whatever it showed before.
     */
    override fun showNoAppliance() = Unit

    // Tracking

    override fun createPageLoadEvent(): GSPageLoadEvent {
        // Fixed section and element labels that identify this screen in page-load tracking.
        return GSPageLoadEvent(
            sectionLabel = "ACCOUNT",
            elementType = "Account_Appliance_Family_List"
        )
    }

    override fun getEventCollector(): GSEventCollector? {
        // May be null, depending on the UI environment.
        return environmentUiDataSource.eventCollector
    }
}
