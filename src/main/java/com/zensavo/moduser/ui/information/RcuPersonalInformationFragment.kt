/*
 * Supplies the personal information screen's analytics tags and URL handling to the shared
 * web-page fragment logic in AbsRcuFragment.
 */
package com.zensavo.moduser.ui.information

import android.webkit.WebResourceResponse

import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ui.base.AbsRcuFragment
import com.zensavo.moduser.ui.base.RcuContract

class RcuPersonalInformationFragment : AbsRcuFragment(), RcuContract.View {

    /**
     * Category and page name reported for this screen's page load event.
     */
    override fun createPageLoadEvent(): GSPageLoadEvent {
        return GSPageLoadEvent("ACCOUNT", "Account_Personal_Information")
    }

    /**
     * Answers null for every URL, so this screen adds no response of its own for any request.
     */
    override fun handleUrl(url: String): WebResourceResponse? {
        return null
    }

    companion object {

        fun newInstance(): RcuPersonalInformationFragment {
            return RcuPersonalInformationFragment()
        }
    }
}
