/*
 * Shows the user's owned appliances and the appliance domains they can still add, acting as the
 * View side of a presenter that Koin builds with this fragment as its parameter. In onResume the
 * presenter is subscribed and the fragment registers itself with ApplianceSelectionApi for
 * appliance and kitchenware changes; onPause undoes both. The presenter then drives the screen
 * through showAppliances, the discover tile, the loader and the finish button. Row taps go to the
 * presenter, except taps on a selected appliance, which either return that appliance as the
 * activity result or open its detail screen. Most navigation uses generated directions; the V3
 * selection screen goes through NavigationManager instead.
 */
package com.zensavo.modapplianceselection.ui.screens.ownedappliance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithList
import com.zensavo.modapplianceselection.ui.extension.finishForResultWithOneAppliance
import com.zensavo.modapplianceselection.ui.extension.setToolbarTitle
import com.zensavo.modapplianceselection.ui.extension.ResultApplianceType
import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigationDictionary
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.AvailableAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.adapter.SelectedAppliancesAdapter
import com.zensavo.modapplianceselection.ui.screens.ownedappliance.listener.OnDiscoverTileClickListener
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.modnavigation.bean.NavigationParameter
import com.zensavo.modnavigation.service.NavigationManager
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The fragment is registered as both change listeners only between onResume and onPause.
 * Kitchenware changes are handled below by redrawing the selected list.
 */
class OwnedApplianceFragment : GSTrackablePageLoadFragment(), OwnedApplianceContract.View, UserAppliancesChangeListener, UserKitchenwareChangeListener {

    private val args: OwnedApplianceFragmentArgs by navArgs()
    /**
     * The injection is lazy, so the presenter is built on first access. Because it receives
     * `this`, it can call back into the view methods below.
     */
    private val presenter: OwnedApplianceContract.Presenter by inject {parametersOf(this)}
    /**
     * This stays false until onCreate copies it from the navigation arguments. It decides what a
     * tap on a selected appliance does, and it is forwarded to every destination.
     */
    private var isFirstSelection: Boolean = false
    private val applianceSelectionApi: ApplianceSelectionApi by inject()
    private val environmentUiDataSource: UiEnvironment by inject()
    private val navigationManager: NavigationManager by inject()

    /**
     * This listener is attached to the discover card in showDiscoverTile.
     */
    private val onDiscoverTileClickListener = object : OnDiscoverTileClickListener {
        override fun onDiscoverTileClick() {
            presenter.selectDefaultAppliances()
        }
    }

    private val onItemClickListener = object : AvailableAppliancesAdapter.OnApplianceGroupClickListener {
        override fun onApplianceGroupClick(item: AvailableAppliancesAdapter.AppliancesDomainAdapterData) {
            presenter.onApplianceGroupClicked(item)
        }
    }

    private val onSelectedApplianceClickListener = object : SelectedAppliancesAdapter.OnApplianceClickListener {
        override fun onApplianceClick(applianceId: String, userApplianceId: String, applianceName: String?, nickname: String?, productId: String?) {

            // In the first-selection flow, the tap ends the activity with this one appliance as
            // its result instead of opening the detail screen. applianceName and nickname are not
            // used.
            if (isFirstSelection) {
                activity?.finishForResultWithOneAppliance(applianceId, userApplianceId, productId, ResultApplianceType.SELECTED_APPLIANCES)
            } else {
                goToDetail(applianceId, userApplianceId, productId, false)
            }
        }
    }

    /**
     * Property initializers run in declaration order, so the listeners must be declared above
     * these lines. The adapters are created with the fragment, not with its view, so they outlive
     * a view rebuild.
     */
    private val appliancesAdapter = AvailableAppliancesAdapter(onItemClickListener)
    private val selectedAppliancesAdapter = SelectedAppliancesAdapter(onSelectedApplianceClickListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstSelection = args.isFirstSelection
    }

    /**
     * setHasOptionsMenu(true) lets onOptionsItemSelected receive the toolbar home button.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_owned_appliance, container, false)?.also { setHasOptionsMenu(true) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure appliance list
        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.appliancesRecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            adapter = appliancesAdapter
        }

        // Configure selected appliance list
        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.appliancesSelectedRecyclerView).apply {
            // The selected list gets its adapter only in showAppliances, not here.
            setHasFixedSize(true)
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        }

        view.findViewById<AppCompatButton>(R.id.finishButton).setOnClickListener {
            // The button gives the presenter an empty list. Which ids reach finish() is decided by
            // the presenter.
            presenter.finish(emptyList())
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscription comes before listener registration. onPause releases them in the reverse
        // order.
        presenter.subscribe()
        applianceSelectionApi.registerUserAppliancesChangeListener(this)
        applianceSelectionApi.registerUserKitchenwareChangeListener(this)
        // The title is set on every resume, not once, so it is restored whenever this fragment
        // returns to the foreground.
        setTitle()
    }

    private fun setTitle(){
        setToolbarTitle(R.string.applianceselection_product_view_title)
    }

    override fun onPause() {
        super.onPause()
        applianceSelectionApi.unregisterUserAppliancesChangeListener(this)
        applianceSelectionApi.unregisterUserKitchenwareChangeListener(this)
        presenter.unsubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers a back press, then still falls through to super, whose result is returned.
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The fragment counts as active while it is added. The view methods below call requireView(),
     * which throws when no view exists.
     */
    override fun isActive(): Boolean = isAdded

    override fun showAppliances(selectedAppliances: List<SelectedAppliancesAdapter.SelectedAppliancesAdapterData>,
                                domainsItems: List<AvailableAppliancesAdapter.AppliancesDomainAdapterData>) {

        // Both adapters are attached again on every refresh, so a recreated view is wired before
        // data is set.
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.appliancesRecyclerView).adapter = appliancesAdapter
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.appliancesSelectedRecyclerView).adapter = selectedAppliancesAdapter

        // With an empty selected list, the "my appliances" title and the selected container are
        // both GONE. One selected item makes both VISIBLE.
        requireView().findViewById<AppCompatTextView>(R.id.myAppliancesTitle).visibility = if (selectedAppliances.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.appliancesSelectedRootView).visibility = if (selectedAppliances.isEmpty()) View.GONE else View.VISIBLE
        selectedAppliancesAdapter.setData(selectedAppliances)
        appliancesAdapter.setData(domainsItems)

        // The add-appliances section appears only while at least one domain remains to offer.
        requireView().findViewById<android.widget.LinearLayout>(R.id.addAppliancesContainer).visibility = if (domainsItems.isNotEmpty()) View.VISIBLE else View.GONE

        // The finish button state is read from the presenter on each refresh, not passed in.
        manageButtonFinishState(presenter.finishState)

        // Hiding the loader here also reveals the main scroll container, so the first data shows
        // the content.
        dismissLoadingDialog()
    }

    override fun showNoAppliance() {
    }

    override fun showSeparator(show: Boolean) {
        requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.selectedProductsDivider).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The click listener is reattached each time the tile is shown. The title is hidden here, but
     * a later showAppliances call with selected items makes it visible again.
     */
    override fun showDiscoverTile() {
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.discoverModeView).setOnClickListener {
            onDiscoverTileClickListener.onDiscoverTileClick()
        }
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.discoverModeView).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.myAppliancesTitle).visibility = View.GONE
        showSeparator(true)
    }

    /**
     * Hiding the tile also hides the divider that showDiscoverTile turned on.
     */
    override fun dismissDiscoverTile() {
        requireView().findViewById<androidx.cardview.widget.CardView>(R.id.discoverModeView).visibility = View.GONE
        showSeparator(false)
    }

    override fun finish(selectedApplianceIds: List<String>) {
        // The ids are converted to an array of nullable strings for the result extension, tagged
        // as selected appliances.
        activity?.finishForResultWithList(selectedApplianceIds.toTypedArray<String?>(), ResultApplianceType.SELECTED_APPLIANCES)
    }

    override fun goToFamilySelection(domainItem: AvailableAppliancesAdapter.AppliancesDomainAdapterData, mustCloseCurrentFragment: Boolean) {
        // The two trailing arguments are passed as null.
        val action = OwnedApplianceFragmentDirections.actionOwnedApplianceFragmentToFamilySelectionFragment(domainItem.domainId, isFirstSelection,null,null)
        findNavController().navigate(action, getNavOptions(mustCloseCurrentFragment))
    }

    override fun goToApplianceSelection(domainItem: AvailableAppliancesAdapter.AppliancesDomainAdapterData, mustCloseCurrentFragment: Boolean) {
        val action = OwnedApplianceFragmentDirections.actionOwnedApplianceFragmentToApplianceSelectionFragment(domainItem.domainId,null,isFirstSelection,null,null)
        findNavController().navigate(action, getNavOptions(mustCloseCurrentFragment))
    }

    /**
     * Through the contract, kitchenware selection always opens with standalone set to true.
     */
    override fun goToKitchenwareSelection(userApplianceId: String) = goToKitchenwareSelection(userApplianceId, true)

    private fun goToKitchenwareSelection(userApplianceId: String, standalone: Boolean) {
        // isFirstSelection fills both the first and the fourth argument of the action.
        val action = OwnedApplianceFragmentDirections.actionOwnedApplianceFragmentToKitchenwareSelectionFragment(
                isFirstSelection,
                standalone,
                userApplianceId,
                isFirstSelection
        )
        findNavController().navigate(action)
    }

    override fun goToApplianceSelectionV3(domainItem: AvailableAppliancesAdapter.AppliancesDomainAdapterData) {
        // Both the domain id and a database-save flag set to true are passed as navigation
        // parameters.
        navigationManager.goTo(
                activity as AppCompatActivity,
                ApplianceSelectionNavigationDictionary.ApplianceSelectionV3Path.TAG,
                NavigationParameter("EXTRA_WITH_DATABASE_SAVE", true),
                NavigationParameter("EXTRA_DOMAIN_KEY", domainItem.domainId)
        )
    }

    override fun goToDetail(applianceId: String, userApplianceId: String, productId: String?, mustCloseCurrentFragment: Boolean) {
        // productId is not a constructor argument of the action, so it is assigned afterwards
        // through apply.
        val action = OwnedApplianceFragmentDirections.actionOwnedApplianceFragmentToApplianceDetailFragment(applianceId,userApplianceId,null,isFirstSelection).apply {
            this.productId = productId
        }
        findNavController().navigate(action, getNavOptions(mustCloseCurrentFragment))
    }

    override fun onUserKitchenwareChange(userKitchenwareList: List<UserKitchenware>) {
        // The incoming list is ignored; the whole selected list is simply rebound so rows reflect
        // the new kitchenware.
        selectedAppliancesAdapter.notifyDataSetChanged()
    }

    /**
     * With true, the back stack is popped up to and including this fragment, so Back from the
     * destination skips this screen. With false, null gives default navigation.
     */
    private fun getNavOptions(mustCloseCurrentFragment:Boolean = false) = if (mustCloseCurrentFragment) navOptions {
        popUpTo(R.id.ownedApplianceFragment){
            inclusive = true
        }
    } else null

    /**
     * INVISIBLE maps to GONE, so the button frees its layout space; its enabled flag is left as it
     * was.
     */
    override fun manageButtonFinishState(state: OwnedApplianceContract.FinishState) {
        requireView().findViewById<AppCompatButton>(R.id.finishButton).run{
            when (state) {
                OwnedApplianceContract.FinishState.ENABLE -> {
                    visibility = View.VISIBLE
                    isEnabled = true
                }
                OwnedApplianceContract.FinishState.DISABLE -> {
                    visibility = View.VISIBLE
                    isEnabled = false
                }
                OwnedApplianceContract.FinishState.INVISIBLE -> {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun showLoadingDialog() {
        // The loader is only shown. The content container stays in whatever state it was.
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.VISIBLE
    }

    override fun dismissLoadingDialog() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.loader).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(R.id.mainContentContainer).visibility = View.VISIBLE
    }

    /**
     * The page load event uses fixed category and page names for analytics.
     */
    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("ACCOUNT", "Account_Appliance_List")

    /**
     * Collection depends on the environment; a null collector is passed through as is.
     */
    override fun getEventCollector(): GSEventCollector? = environmentUiDataSource.eventCollector

}
