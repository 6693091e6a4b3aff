/*
 * Hosts the onboarding screen by putting OnBoardingFragment into its container, and reports a
 * page-load event on each resume. Because createPageLoadEvent returns null, onResume never reaches
 * the event collector.
 */
package com.zensavo.cookeat.onboarding

import android.os.Bundle
import android.view.Window
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.GSTrackablePageLoad
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import org.koin.android.ext.android.getKoin

/**
 * OnBoardingFragment.finish sets this value as the activity's result code before closing it.
 */
const val REQUEST_ON_BOARDING_OK = 300

class OnBoardingActivity : CookeatThemeActivity(), GSTrackablePageLoad {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_onboarding)

        launchOnBoardingFragment()
    }

    override fun onResume() {
        super.onResume()

        // No event is collected when either the event or the collector is null.
        createPageLoadEvent()?.let {
            getEventCollector()?.collectPageLoad(it)
        }
    }

    override fun createPageLoadEvent(): GSPageLoadEvent? {
        return null
    }

    override fun getEventCollector(): GSEventCollector? {
        // Returns null instead of throwing when Koin has no GSEventCollector definition.
        return getKoin().getOrNull()
    }

    private fun launchOnBoardingFragment() {
        val onBoardingFragment = OnBoardingFragment.newInstance()

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_onboarding_container, onBoardingFragment)
                .commit()
    }
}
