/*
 * Header view for the appliance detail screen: it shows a list with the appliance name, an
 * optional capacity, extra label and value lines and an optional manual button, plus a firmware
 * version line and an update banner. A caller builds an ApplianceDetailInformationData and passes
 * it to updateData. Each call rebuilds the list from scratch and sets the firmware views'
 * visibility. A tap on the firmware update button goes to onActionsListener.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modapplianceselection.api.data.remote.appliance.model.ApplianceCapacity
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.FirmwareVersion
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.adapter.ApplianceDetailInformationAdapter
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.view.adapter.ApplianceDetailInformationAdapterData
import com.zensavo.modapplianceselection.ui.utils.ApplianceUtils
import com.zensavo.modapplianceselection.ui.utils.SimpleDividerItemDecoration
import com.zensavo.modcore.ui.Message

/**
 * View that defines a header in the screen of appliance detail to display appliance global information.
 *
 * It contains :
 * - Name
 * - Capacity
 * - Manual
 */
class ApplianceDetailInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Define the object to pass in the [ApplianceDetailInformationView.updateData] of the view
     */
    data class ApplianceDetailInformationData(
        val applianceName: String,
        var capacity: ApplianceCapacity? = null,
        var additionalData: Map<Message, String> = mapOf(),
        var onManualClickListener: OnClickListener? = null,
        var shouldShowFirmwareUpdateIfPossible: Boolean = false,
        var firmwareVersion: FirmwareVersion? = null,
        var lastFirmwareVersion: FirmwareVersion? = null
    )

    /**
     * Created once and attached to the list in init; each updateData call replaces its items, so
     * rows never pile up across calls.
     */
    private val adapter = ApplianceDetailInformationAdapter()

    /**
     * Read when the firmware update button is tapped, not when updateData runs, so it can be set
     * after updateData; while null, the tap does nothing.
     */
    var onActionsListener: ApplianceDetailInformationViewActionsListener? = null

    init {
        // Must run before any findViewById, since dataList and the firmware views only exist once
        // this layout is inflated into this view.
        View.inflate(context, R.layout.subview_appliance_detail_information, this)

        (findViewById(R.id.dataList) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SimpleDividerItemDecoration(
                    context, dividerResourceId = R.drawable.shape_divider_list_start_padding,
                    tintAttributeId = R.attr.gs_background_color_complementary
                )
            )
            // The qualified this is needed because plain adapter inside apply refers to the
            // RecyclerView's own property.
            this.adapter = this@ApplianceDetailInformationView.adapter
        }
    }

    /**
     * Update the view information to display it.
     *
     * @param data The data.
     */
    fun updateData(data: ApplianceDetailInformationData) {
        updateAdapterItems(data)
        // The version's toString result is the text shown; a null version hides the firmware
        // version line instead of leaving old text visible.
        val firmwareVersion: String? = data.firmwareVersion?.toString()
        val firmwareVersionView: AppCompatTextView = findViewById(R.id.productInformationFirmwareVersion)
        firmwareVersion?.let {
            firmwareVersionView.text = context.getString(
                R.string.applianceselection_detail_additional_information_format,
                context.getString(R.string.applianceselection_detail_product_information_firmware_version_prefix),
                it
            )
            firmwareVersionView.isVisible = true
        } ?: run { firmwareVersionView.isVisible = false }
        // When false, the update banner's visibility is left as the layout or an earlier call set
        // it.
        if (data.shouldShowFirmwareUpdateIfPossible) {
            updateBehaviorIfIotAppliance(data.firmwareVersion, data.lastFirmwareVersion)
        }
    }

    /**
     * Update the information list to display given [data].
     */
    private fun updateAdapterItems(data: ApplianceDetailInformationData) {
        // Rows are built in a fixed order: name, capacity if any, additional data in the map's
        // iteration order, then the manual button last.
        val items = arrayListOf<ApplianceDetailInformationAdapterData>()

        // Add appliance name
        items.add(
            ApplianceDetailInformationAdapterData(
                title = data.applianceName
            )
        )

        // Add appliance capacity
        data.capacity?.let {
            // The capacity quantity is turned into display text by ApplianceUtils with the
            // context, then put into the shared label and value format.
            items.add(
                ApplianceDetailInformationAdapterData(
                    title = context.getString(R.string.applianceselection_detail_additional_information_format,
                        context.getString(R.string.applianceselection_detail_product_information_capacity),
                        ApplianceUtils.getLiterFromLanguageAndMarket(context, it.quantity)
                    )
                )
            )
        }

        // Add additional data
        data.additionalData.forEach {
            // The when covers both Message kinds: a ResourceString's text is used as it is, while
            // a ResourceId is resolved through the context.
            items.add(
                ApplianceDetailInformationAdapterData(
                    context.getString(
                        R.string.applianceselection_detail_additional_information_format,
                        when (val res = it.key) {
                            is Message.ResourceString -> res.message
                            is Message.ResourceId -> context.getString(res.resourceId)
                        },
                        it.value
                    )
                )
            )
        }

        // Add manual button
        data.onManualClickListener?.let {
            // This is the only row given the MANUAL type and a click listener; the other rows only
            // carry a title.
            items.add(
                ApplianceDetailInformationAdapterData(
                    title = context.getString(R.string.applianceselection_detail_manual_button),
                    type = ApplianceDetailInformationAdapter.Type.MANUAL,
                    onClickListener = it
                )
            )
        }

        adapter.setItems(items)
    }

    private fun updateBehaviorIfIotAppliance(firmwareVersion: FirmwareVersion?, lastFirmwareVersion: FirmwareVersion?) {
        try {
            // The banner appears only when both versions are known and the latest is newer. If
            // either is null, it is hidden.
            if (firmwareVersion != null && lastFirmwareVersion != null && lastFirmwareVersion.isMoreRecentThan(firmwareVersion)) {
                findViewById<FirmwareUpdateView>(R.id.firmwareUpdate).isVisible = true
                // Setting the listener again on each call replaces the old one, so a single tap
                // fires one callback.
                findViewById<AppCompatTextView>(R.id.productInformationFirmwareUpdateButton).setOnClickListener {
                    onActionsListener?.onFirmwareUpdateClick()
                }
            } else {
                findViewById<FirmwareUpdateView>(R.id.firmwareUpdate).isVisible = false
            }
        } catch (e: FirmwareVersion.IncomparableFirmwareVersionsException) {
            findViewById<FirmwareUpdateView>(R.id.firmwareUpdate).isVisible = false
        }
    }

    /**
     * Implemented by the screen hosting this view to start the firmware update flow.
     */
    interface ApplianceDetailInformationViewActionsListener {
        fun onFirmwareUpdateClick()
    }
}
