/*
 * Shows the onboarding content as the presenter's view and closes the host activity when the next
 * button is tapped. The presenter is injected with this fragment as its view, and each onResume
 * calls start, which pushes the domain name and brand logo back through displayContent and
 * displayBrandLogo.
 */
package com.zensavo.cookeat.onboarding

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.zensavo.cookeat.R
import com.zensavo.modcore.service.core.domain.GSDomainService
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class OnBoardingFragment : Fragment(R.layout.fragment_onboarding), OnBoardingContract.View {

    /**
     * parametersOf(this) gives this fragment to the presenter as its view; the presenter is
     * created lazily, on first use.
     */
    private val presenter: OnBoardingContract.Presenter by inject { parametersOf(this) }

    private val domainService: GSDomainService by inject()

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The next button ends the onboarding
        requireView().findViewById<AppCompatButton>(R.id.btOnboardingNext).setOnClickListener {
            presenter.finish()
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.start()
    }

    /**
     * The presenter checks this before each view call and falls back to a no-op view while the
     * fragment is not added.
     */
    override fun isActive(): Boolean = isAdded

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    override fun finish() {
        activity?.let {
            it.setResult(REQUEST_ON_BOARDING_OK)
            it.finish()
        }
    }

    override fun displayContent(domainName: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvOnboardingAppliance).also {
            // If no domain matches the key, the label is filled with an empty string.
            it.text = getString(R.string.common_onboarding_appliance_label, domainService.getDomainByKey(domainName)?.name.orEmpty())
        }
    }

    override fun displayBrandLogo(brandLogoResId: Int) {
        requireView().findViewById<AppCompatImageView>(R.id.ivOnboardingLogo).setImageResource(brandLogoResId)
    }

    companion object {

        @JvmStatic
        fun newInstance(): OnBoardingFragment = OnBoardingFragment()
    }
}
