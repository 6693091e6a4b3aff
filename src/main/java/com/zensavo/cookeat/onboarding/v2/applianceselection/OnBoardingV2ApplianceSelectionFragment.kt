/*
 * Hosts the appliance selection orchestrator inside this onboarding screen, passing along the user
 * nickname taken from the navigation arguments and placing the orchestrator in the
 * fragment_container slot.
 */
package com.zensavo.cookeat.onboarding.v2.applianceselection

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.zensavo.cookeat.R
import com.zensavo.modapplianceselection.ui.screens.selectionv3.orchestrator.ApplianceSelectionV3OrchestratorFragment

private val FRAGMENT_TAG = ApplianceSelectionV3OrchestratorFragment::class.java.simpleName

class OnBoardingV2ApplianceSelectionFragment : Fragment(R.layout.fragment_onboardingv2_applianceselection) {

    private val args: OnBoardingV2ApplianceSelectionFragmentArgs by navArgs()

    override fun onStart() {
        super.onStart()

        // onStart runs again each time the screen returns to view, and child fragments come back
        // after recreation, so the tag lookup stops a second orchestrator from being added.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            val fragment = ApplianceSelectionV3OrchestratorFragment.newInstance(args.userNickname)
            childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, FRAGMENT_TAG)
                    .commit()
        }
    }
}
