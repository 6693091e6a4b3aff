/*
 * Presenter for the appliance tab. Each appliance or capacity pick becomes a NewData.Appliance
 * packet on the bus, alongside an analytics event. Picking an appliance either publishes at once
 * or hands off to a capacity dialog, whose choice comes back through onCapacitySelected. Clicks on
 * the carousel scroll it a quarter of its width toward the clicked side. The discover button is
 * shown or hidden when the tab starts. Every view call goes through a getter that swaps in a
 * do-nothing view once the real one is inactive.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance

import android.view.View
import com.zensavo.autobus.IAutoBus
import com.zensavo.autobus.packet.BusPacket
import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.ApplianceSelectionV3AnalyticsPageLoad
import com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics.toCustomEvent
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionCapacityModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.model.ApplianceSelectionModel
import com.zensavo.modapplianceselection.ui.screens.selectionv3.autobus.ApplianceSelectionV3Packet
import com.zensavo.modeventcollector.GSEventCollector

/**
 * Appliance tab presenter, Handle discover button behavior and communication with parent presenter
 */
class ApplianceSelectionV3AppliancePresenter(private val _view: ApplianceSelectionV3ApplianceContract.View,
                                             private val autoBus: IAutoBus<BusPacket>,
                                             private val eventCollector: GSEventCollector?,
                                             private val isDiscoverAvailable: Boolean,
                                             private val appliances: MutableList<ApplianceSelectionModel>,
                                             private val currentDomainKey: String?) :
    ApplianceSelectionV3ApplianceContract.Presenter {

    /**
     * The getter checks isActive on every access and builds a new NullView when the view is
     * inactive. Calls made after the tab is gone therefore have no effect, and a capacity dialog
     * reports that it was not shown.
     */
    private val view: ApplianceSelectionV3ApplianceContract.View
        get() = if (_view.isActive()) _view else NullView()

    override fun start() {
        eventCollector?.collectPageLoad(ApplianceSelectionV3AnalyticsPageLoad.ProductSelection)

        if (isDiscoverAvailable) {
            view.showDiscover()
        } else {
            view.hideDiscover()
        }
    }

    /**
     * An unknown id, an appliance with no capacities, or a dialog that returns false all lead to
     * publishing right away with no capacity. When the dialog is shown, publishing waits for
     * onCapacitySelected.
     */
    override fun onApplianceSelected(applianceId: String, selectedTransitionData: ApplianceTransitionData?) {
        val capacities = appliances.find { it.id == applianceId }?.capacities

        if (capacities.isNullOrEmpty()
            || view.showCapacitiesDialog(capacities,
                applianceId,
                selectedTransitionData).not()) {
            publishAppliancePacketNewDataAppliance(applianceId, selectedTransitionData)
        }
    }

    /**
     * Reached from the capacity dialog, so the packet carries the chosen capacity.
     */
    override fun onCapacitySelected(selectedCapacity: ApplianceSelectionCapacityModel, selectedApplianceId: String, selectedTransitionData: ApplianceTransitionData?) {
        publishAppliancePacketNewDataAppliance(selectedApplianceId, selectedTransitionData, selectedCapacity)
    }

    override fun onApplianceClicked(position: Int,
                                    firstVisiblePosition: Int,
                                    lastVisiblePosition: Int,
                                    itemsCount: Int,
                                    carouselWidth: Int) {

        // An 800 px wide carousel gives an offset of 200.
        val scrollOffset = carouselWidth.toFloat() / 4

        // When the visible range wraps around the end of the list, shift positions past the items count
        var clickedPosition = position
        var lastPosition = lastVisiblePosition
        // The range wraps when first > last. Example with 10 items, first 8, last 1: last becomes
        // 11, and a click on 0 (0 <= 1) becomes 10, so it lies on the right.
        if (firstVisiblePosition > lastVisiblePosition) {
            lastPosition += itemsCount
            if (position <= lastVisiblePosition) {
                clickedPosition += itemsCount
            }
        }

        // Determine if the clicked position is on the left or right side of the visible range
        val direction = if (firstVisiblePosition == lastPosition) {
            Math.signum((clickedPosition - firstVisiblePosition).toDouble())
        } else {
            // The click is compared by its distance to each edge of the visible range. With first
            // 2 and last 5, a click on 5 gives 3 - 0 = 3, a sign of +1, so the carousel scrolls
            // right. A click on 2 gives -1, so it scrolls left. With first 2 and last 4, a click
            // on 3 is equally far from both edges, gives 0, and does not scroll.
            Math.signum(Math.abs(clickedPosition - firstVisiblePosition).toDouble() - Math.abs(clickedPosition - lastPosition))
        }

        // The offset is truncated to an Int, so a width of 802 gives 200.5, which scrolls 200.
        view.scrollCarousel(direction.toInt() * scrollOffset.toInt())
    }

    override fun onDiscoverClicked() {
        eventCollector?.collectEvent(ApplianceSelectionV3AnalyticsCustomEvent.ButtonTouchedInside.Discover.toCustomEvent())

        // If a current domain key exists, a domain-specific discover request is sent. Otherwise
        // the plain DiscoverAsk is sent.
        autoBus.publish(ApplianceSelectionV3Packet(currentDomainKey?.let { ApplianceSelectionV3Packet.Action.DiscoverDomainAsk(it) }
            ?: ApplianceSelectionV3Packet.Action.DiscoverAsk, "javaClass"))
    }

    /**
     * Data which is needed for appliance selection animation to take place
     */
    data class ApplianceTransitionData(val view: View, val imageUrl: String, val imageHeight: Int)

    private fun publishAppliancePacketNewDataAppliance(applianceId: String, transitionData: ApplianceTransitionData?, capacity: ApplianceSelectionCapacityModel? = null) {
        /**
         * The name is looked up only for analytics. An id not in the list is logged as "UNKNOWN"
         * but still published.
         */
        val applianceName = appliances.find { it.id == applianceId }?.name

        eventCollector?.collectEvent(ApplianceSelectionV3AnalyticsCustomEvent.ApplianceSelection(applianceId,
            applianceName ?: "UNKNOWN").toCustomEvent())

        autoBus.publish(ApplianceSelectionV3Packet(ApplianceSelectionV3Packet.Action.NewData.Appliance(applianceId, transitionData, capacity?.toPacketModel()), "javaClass"))
    }

    /**
     * Copies the capacity's value and unit into the bus model through chained setters.
     */
    private fun ApplianceSelectionCapacityModel.toPacketModel(): ApplianceCapacity? =
        ApplianceCapacity()
            .setQuantity_2(value)
            .setUnit_2(unit)

    /**
     * Stands in for the view when it is no longer active
     */
    private class NullView : ApplianceSelectionV3ApplianceContract.View {

        override fun isActive(): Boolean = false

        override fun scrollCarousel(x: Int) {
            //do nothing
        }

        // Returning false makes onApplianceSelected publish immediately, without waiting for a
        // capacity.
        override fun showCapacitiesDialog(capacities: List<ApplianceSelectionCapacityModel>, selectedApplianceId: String, selectedTransitionData: ApplianceTransitionData?): Boolean = false

        override fun showDiscover() {
            //do nothing
        }

        override fun hideDiscover() {
            //do nothing
        }

    }

}
