/*
 * Fills the onboarding view from the app configuration and records that onboarding was shown.
 * Every view call goes through a getter that picks a no-op view once the real one is no longer
 * active.
 */
package com.zensavo.cookeat.onboarding

import androidx.annotation.DrawableRes
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.modcore.service.core.brand.GSBrand
import com.orhanobut.hawk.Hawk

class OnBoardingPresenter(private val _view: OnBoardingContract.View,
                          private val appConfigurationApi: AppConfigurationApi) : OnBoardingContract.Presenter {

    /**
     * Checked on each access, so a detached fragment never receives calls.
     */
    private val view: OnBoardingContract.View
        get() = if (_view.isActive()) _view else NullView()

    override fun finish() {
        view.finish()
    }

    override fun start() {
        view.displayContent(appConfigurationApi.currentDomainName)
        val brand: GSBrand = appConfigurationApi.brand
        view.displayBrandLogo(brand.imageResId)

        // The flag is skipped when Hawk has not been built.
        if (Hawk.isBuilt()) {
            Hawk.put("ONBOARDING_DISPLAYED", true)
        }
    }

    private class NullView : OnBoardingContract.View {

        override fun isActive(): Boolean = false
        override fun finish() {}

        override fun displayContent(domainName: String) {}

        override fun displayBrandLogo(@DrawableRes brandLogoResId: Int) {}
    }
}
