/*
 * A newsletters page fragment that intercepts no URLs and reports its page load as "ACCOUNT" /
 * "Account_Newsletters".
 */
package com.zensavo.moduser.ui.newsletters

import android.webkit.WebResourceResponse
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ui.base.AbsRcuFragment

class RcuNewslettersFragment : AbsRcuFragment() {

    override fun handleUrl(url: String): WebResourceResponse? = null

    override fun createPageLoadEvent(): GSPageLoadEvent = GSPageLoadEvent("ACCOUNT", "Account_Newsletters")

    companion object {
        fun newInstance(): RcuNewslettersFragment = RcuNewslettersFragment()
    }
}
