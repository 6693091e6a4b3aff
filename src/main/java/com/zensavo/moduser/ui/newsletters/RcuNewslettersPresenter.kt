package com.zensavo.moduser.ui.newsletters

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.base.AbsRcuPresenter
import com.zensavo.moduser.ui.base.RcuContract
import io.reactivex.Single
import java.net.URL

/**
 * <p>
 * Presenter displaying the newsletters page.
 * </p>
 */

class RcuNewslettersPresenter(view: RcuContract.View, userApi: UserApi, userAgent: String, rcuBaseUrl: String, eventCollector: GSEventCollector)
    : AbsRcuPresenter(view, userApi, userAgent, rcuBaseUrl, eventCollector) {

    /**
     * The newsletters address comes from the user api as a Single, so the page loads only after it
     * emits.
     */
    override val urlToLoad: Single<URL>
        // First we obtain the needed information from user api
        get() = userApi.getNewslettersUrl()
}
