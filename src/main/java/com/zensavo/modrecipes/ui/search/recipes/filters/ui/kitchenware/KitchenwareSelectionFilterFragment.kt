/*
 * Shows a list of kitchenware items, a separate "my kitchenware" tile and a validate button, and
 * passes the user's choice to the presenter. The presenter arrives through setPresenter, reloads
 * on every onResume through start, and sends items back through displayKitchenware. The validate
 * button sends the adapter items and the tile flag to validateKitchenwareFilters, and the
 * presenter then calls finish to go back. The tile and the individual items exclude each other:
 * tapping the tile clears every item, and any item change clears the tile, with
 * myKitchenwareIsSelected shared by both paths and by the button label.
 */
package com.zensavo.modrecipes.ui.search.recipes.filters.ui.kitchenware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modeventcollector.ui.GSTrackablePageLoadFragment
import com.zensavo.modrecipes.ui.R

import org.koin.android.ext.android.getKoin

class KitchenwareSelectionFilterFragment : GSTrackablePageLoadFragment(),
        OnKitchenwareSelectionChangeListener,
        KitchenwareSelectionFilterContract.View {
    /**
     * Resolved from the Koin root scope on each call rather than cached in a field.
     */
    override fun getEventCollector(): GSEventCollector = getKoin().rootScope.get()

    /**
     * The presenter checks this before touching the view, so no UI calls happen once the fragment
     * is no longer added.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Built with this fragment as its listener, so item toggles come back through
     * onKitchenwareSelectionChange.
     */
    private val kitchenwareAdapter = KitchenwareSelectionFilterAdapter(this)
    /**
     * Null until setPresenter runs; every call goes through ?., so taps before injection do
     * nothing.
     */
    private var presenter: KitchenwareSelectionFilterContract.Presenter? = null
    /**
     * Written by the tile click and by updateMyKitchenwareTile, and read when building the
     * validate label and the validation call.
     */
    private var myKitchenwareIsSelected = false
    /**
     * Assigned in onCreateView; updateMyKitchenwareTile and updateValidateButton would throw if
     * they ran before that.
     */
    private lateinit var myKitchenwareCardView: CardView
    private lateinit var validateButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater
            .inflate(R.layout.fragment_kitchenware_selection_filter, container, false)
            .also {
                it.initToolbar()
                it.findViewById<RecyclerView>(R.id.rv_kitchenware)
                        .apply {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(this@KitchenwareSelectionFilterFragment.context)
                            adapter = kitchenwareAdapter
                        }

                validateButton = it.findViewById<Button>(R.id.bt_kitchenware_validate)
                        .apply {
                            setOnClickListener {
                                // The presenter decides from the flag whether to write an
                                // exclusion filter or an inclusion filter of the picked items.
                                presenter?.validateKitchenwareFilters(kitchenwareAdapter.getKitchenwareItems(), myKitchenwareIsSelected)
                            }
                        }

                myKitchenwareCardView = it.findViewById<CardView>(R.id.my_kitchenware_cardview)
                        .apply {
                            setOnClickListener {
                                // Clearing items first keeps the tile and the individual picks
                                // mutually exclusive.
                                kitchenwareAdapter.unSelectAll()

                                // A second tap on the tile turns the mode off again.
                                myKitchenwareIsSelected = !myKitchenwareIsSelected
                                updateMyKitchenwareTile(myKitchenwareIsSelected)
                                // When the tile is on, the label ignores the count; when off, it
                                // shows the count left after the clear.
                                updateValidateButton(myKitchenwareIsSelected, kitchenwareAdapter.getSelectedKitchenwareCount())
                            }
                        }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the label before the presenter has delivered any items, using the flag's default of
        // false.
        updateValidateButton(myKitchenwareIsSelected, kitchenwareAdapter.getSelectedKitchenwareCount())
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the list from the stored search body each time, so unvalidated toggles are
        // replaced on return.
        presenter?.start()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow acts as back; the call still falls through to super.
            android.R.id.home -> activity
                    ?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setPresenter(presenter: KitchenwareSelectionFilterContract.Presenter) {
        this.presenter = presenter
    }

    override fun displayKitchenware(items: List<KitchenwareSelectionFilterAdapterItem>, isMyKitchenwareFilterSelected: Boolean) {
        kitchenwareAdapter.setItems(items)
        // updateMyKitchenwareTile also stores the flag, so the next validation uses the
        // presenter's value.
        updateMyKitchenwareTile(isMyKitchenwareFilterSelected)
    }

    override fun finish() {
        // Called by the presenter after the new search body has been saved.
        activity
                ?.onBackPressed()
    }

    override fun onKitchenwareSelectionChange(selectedKitchenwareCount: Int) {
        // Any item change turns the tile off, so the flag is false when the label is rebuilt from
        // the new count.
        updateMyKitchenwareTile(false)
        updateValidateButton(myKitchenwareIsSelected, selectedKitchenwareCount)
    }

    /**
     * Fixed category and page name reported for page load tracking.
     */
    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("RECIPE", "Recipe_Filters_Accessories_List")

    /**
     * Runs only if the view found is a Toolbar; the options menu is enabled only then, so the up
     * arrow reaches onOptionsItemSelected.
     */
    private fun View.initToolbar() {
        (findViewById<View>(R.id.toolbar) as? Toolbar)
                ?.apply toolbar@{
                    title = getString(R.string.recipes_filters_kitchenwareselection_title)
                    setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility)

                    (activity as? AppCompatActivity)?.apply {
                        setSupportActionBar(this@toolbar)
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.setDisplayShowHomeEnabled(true)
                    }
                }
                ?.also {
                    setHasOptionsMenu(true)
                }
    }

    private fun updateMyKitchenwareTile(selected: Boolean) {
        // Stores the flag even when the context is null, so the state stays right while detached
        // and only the background change is skipped.
        myKitchenwareIsSelected = selected
        context?.apply {
            // Picks the selected or normal card shape from the theme; getResourceId returns 0 if
            // the attribute is not set.
            val typedArray = theme.obtainStyledAttributes(intArrayOf(if (selected) R.attr.gs_shape_card_item_selected else R.attr.gs_shape_card_item_normal))
            val shape = typedArray.getResourceId(0, 0)
            val allCheckedBackgroundDrawable = ContextCompat.getDrawable(this, shape)
            myKitchenwareCardView.background = allCheckedBackgroundDrawable
        }
    }

    /**
     * For example, a count of 0 or 1 uses the singular string and 3 uses the plural string, with
     * the count passed as the format argument.
     */
    private fun updateValidateButton(isMyKitchenwareSelected: Boolean, selectedKitchenwareCount: Int) {
        validateButton.text = if (isMyKitchenwareSelected) {
            getString(R.string.recipes_filters_kitchenware_validate_mykitchenware)
        } else {
            getString(
                    if (selectedKitchenwareCount < 2) R.string.recipes_filters_kitchenware_validate_singular
                    else R.string.recipes_filters_kitchenware_validate_plural,
                    selectedKitchenwareCount
            )
        }
    }

    companion object {
        val TAG = KitchenwareSelectionFilterFragment::class.java.simpleName

        /**
         * Takes no arguments; the presenter must be attached separately through setPresenter.
         */
        fun newInstance() = KitchenwareSelectionFilterFragment()
    }
}
