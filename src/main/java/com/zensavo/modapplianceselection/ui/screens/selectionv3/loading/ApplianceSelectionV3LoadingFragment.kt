/*
 * Placeholder screen shown while selection data loads: once its view exists, it pads the content
 * container for vertical window insets and fills the header with the brand icon, leaving the title
 * hidden.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.loading

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.service.core.brand.GSBrandService
import org.koin.android.ext.android.inject

/**
 * Screen shown while loading.
 */
internal class ApplianceSelectionV3LoadingFragment : Fragment(R.layout.fragment_appliance_selection_v3_loading) {

    /**
     * Resolved lazily by Koin on its first use inside onViewCreated.
     */
    private val brandService: GSBrandService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()
            .findViewById<ConstraintLayout>(R.id.clContentContainer)
            .applyVerticalWindowInsetsAsPadding()

        requireView()
            .findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader)
            .run {
                // The brand must already be set; no title is given, so the header hides its title
                // view.
                setConfiguration(
                    ApplianceSelectionV3GenericHeaderView.Configuration(
                        iconResourceId = brandService.brand!!.iconResId
                    )
                )
            }
    }
}
