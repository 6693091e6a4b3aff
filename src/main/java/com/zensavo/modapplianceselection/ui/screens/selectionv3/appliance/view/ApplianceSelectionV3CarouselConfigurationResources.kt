package com.zensavo.modapplianceselection.ui.screens.selectionv3.appliance.view

import android.content.Context
import com.zensavo.modapplianceselection.ui.R

/**
 * Sizes of the appliance carousel, read from the resources of the given context.
 */
internal class ApplianceSelectionV3CarouselConfigurationResources(context: Context) {

    /**
     * Height in pixels of an appliance picture in the carousel.
     */
    val itemHeight: Int = context.resources.getDimensionPixelSize(R.dimen.appliance_selection_v3_carousel_item_height)
}
