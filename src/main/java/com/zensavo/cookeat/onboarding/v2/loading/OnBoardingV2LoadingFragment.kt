/*
 * Shows the onboarding loading screen. Once the view exists, it pads the content container by the
 * vertical window insets and gives the header the current brand's icon, read from an injected
 * brand service.
 */
package com.zensavo.cookeat.onboarding.v2.loading

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.zensavo.cookeat.R
import com.zensavo.modapplianceselection.ui.extension.applyVerticalWindowInsetsAsPadding
import com.zensavo.modapplianceselection.ui.screens.selectionv3.view.ApplianceSelectionV3GenericHeaderView
import com.zensavo.modcore.service.core.brand.GSBrandService

import org.koin.android.ext.android.inject

internal class OnBoardingV2LoadingFragment :
    Fragment(R.layout.fragment_onboardingv2_loading) {

    private val brandService: GSBrandService by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.clContentContainer)
            .applyVerticalWindowInsetsAsPadding()

        // The brand must already be set when the view is created; the !! throws a
        // NullPointerException if it is null.
        view.findViewById<ApplianceSelectionV3GenericHeaderView>(R.id.vHeader)
            .setConfiguration(
                configuration = ApplianceSelectionV3GenericHeaderView.Configuration(
                    iconResourceId = brandService.brand!!.iconResId
                )
            )
    }
}
