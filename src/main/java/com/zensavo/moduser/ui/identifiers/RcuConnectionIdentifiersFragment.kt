package com.zensavo.moduser.ui.identifiers

import android.webkit.WebResourceResponse
import com.zensavo.modeventcollector.events.GSPageLoadEvent
import com.zensavo.moduser.ui.base.AbsRcuFragment
import com.zensavo.moduser.ui.base.RcuContract

/**
 * Fragment used to display the Rcu connection identifiers page.
 */
class RcuConnectionIdentifiersFragment : AbsRcuFragment(), RcuContract.View {

    /**
     * Recorded under the account section as the my-account page.
     */
    override fun createPageLoadEvent() = GSPageLoadEvent("ACCOUNT", "Account_My_account")

    /**
     * Returning null leaves every request to the web view's normal loading; this page intercepts
     * nothing.
     */
    override fun handleUrl(url: String): WebResourceResponse? {
        return null
    }

    companion object {

        /**
         * Get a new instance of the fragment.

         * @return The instance.
         */
        fun newInstance(): RcuConnectionIdentifiersFragment {
            return RcuConnectionIdentifiersFragment()
        }
    }

}
