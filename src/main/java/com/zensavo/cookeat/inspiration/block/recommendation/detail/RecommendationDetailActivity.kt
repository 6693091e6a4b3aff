/*
 * Hosts a block fragment in one container and reports a page-load event each time the screen
 * resumes. It also turns BatchHelper in-app messaging on while the screen is in the foreground and
 * off again when it pauses.
 */
package com.zensavo.cookeat.inspiration.block.recommendation.detail

import android.os.Bundle
import com.zensavo.cookeat.CookeatThemeActivity
import com.zensavo.cookeat.R
import com.zensavo.cookeat.batch.BatchHelper
import com.zensavo.cookeat.uiblock.block.BlockFragment
import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.modeventcollector.GSTrackablePageLoad
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import org.koin.android.ext.android.inject

class RecommendationDetailActivity : CookeatThemeActivity(), GSTrackablePageLoad {

    private val gsEventCollector: GSEventCollector by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommendation_detail)
        supportFragmentManager.apply {
            // A fragment already registered under BlockFragment.TAG, such as one restored after
            // recreation, is reused. Otherwise a new RecommendationDetailFragment is created.
            val fragment = (findFragmentByTag(BlockFragment.TAG) as? BlockFragment) ?: RecommendationDetailFragment()
            val fragmentTransaction = beginTransaction()
            fragmentTransaction.replace(R.id.fragment_container, fragment, BlockFragment.TAG)
            fragmentTransaction.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        val pageLoad = createPageLoadEvent()
        // eventCollector resolves through getEventCollector to the Koin-injected collector, so a
        // page load is sent on every resume, not only the first.
        eventCollector?.collectPageLoad(pageLoad)
        // Messaging is enabled before any pending message is shown, and onPause disables it again.
        BatchHelper.enableInAppMessaging(true)
        BatchHelper.popPendingMessageIfNeeded(this)
    }

    override fun onPause() {
        super.onPause()
        BatchHelper.enableInAppMessaging(false)
    }

    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("HOME",
        "Reco_detail")

    override fun getEventCollector(): GSEventCollector? = gsEventCollector
}
