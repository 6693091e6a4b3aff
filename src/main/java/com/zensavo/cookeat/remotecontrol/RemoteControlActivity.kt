/*
 * Hosts the remote-control fragment of one addon and reports a page load each time the screen
 * resumes. The addon id comes from a query parameter in the launching intent's URI. onCreate picks
 * a theme from the brand service, inflates the layout, looks the addon up in the addon manager and
 * places its fragment in the container. If either the addon or its fragment is null, the container
 * stays empty.
 */
package com.zensavo.cookeat.remotecontrol

import android.os.Bundle

import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modcore.service.core.brand.GSBrandService
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.GSTrackablePageLoad
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.modnavigation.utils.UriQueryParameterHelper
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager

import org.koin.android.ext.android.inject

class RemoteControlActivity : CookeatThemeActivity(), GSTrackablePageLoad {

    private val brandService: GSBrandService by inject()
    private val gsEventCollector: GSEventCollector by inject()
    private val addonManager: AddonManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setTheme must run before setContentView so the inflated views use it. When the brand
        // service is not configured, the activity keeps its default theme.
        if (brandService.isConfigured) {
            // In the context of a floating dialog (for a tablet for example), apply a specific theme
            if (CompatibilityUtil.isTablet(applicationContext)) {
                setTheme(brandService.themeForDialog)
            } else {
                setTheme(brandService.theme)
            }
        }

        setContentView(R.layout.activity_remote_control)

        val intent = intent
        // The id is read as a float that defaults to 0 when absent, then truncated to Long below,
        // so 12.0 becomes 12.
        val addonId = UriQueryParameterHelper.getFloatQueryParameter(intent.data, "EXTRA_ADDON_ID", 0f)

        val addonForId = addonManager.getAddonForId(addonId.toLong())

        addonForId?.let {
            it.remoteControlFragmentAndBuildPresenter?.let { remoteContolAddonFragment ->
                val transaction = supportFragmentManager.beginTransaction()
                // On recreation super.onCreate restores the fragment already added; replace swaps
                // it for this new one, whose presenter is built with it, so only one is shown.
                transaction.replace(R.id.fl_container, remoteContolAddonFragment)
                transaction.commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume runs on every return to the screen, so one page-load event is collected per
        // resume, not once per creation.
        eventCollector?.collectPageLoad(createPageLoadEvent())
    }

    override fun getEventCollector() = gsEventCollector

    override fun createPageLoadEvent() = GSPageLoadEvent("DASHBOARD", "Dashboard")
}
