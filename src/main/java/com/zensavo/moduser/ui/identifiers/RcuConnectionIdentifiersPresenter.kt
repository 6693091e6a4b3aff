/*
 * Gives the shared RCU presenter the page to open for connection identifiers, which is fetched
 * from the user API. The view, API, user agent, base URL and event collector pass unchanged to
 * AbsRcuPresenter, which does the rest.
 */
package com.zensavo.moduser.ui.identifiers

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.base.AbsRcuPresenter
import com.zensavo.moduser.ui.base.RcuContract
import io.reactivex.Single
import java.net.URL

class RcuConnectionIdentifiersPresenter(
        view: RcuContract.View,
        userApi: UserApi,
        userAgent: String,
        rcuBaseUrl: String,
        eventCollector: GSEventCollector)
    : AbsRcuPresenter(view, userApi, userAgent, rcuBaseUrl, eventCollector) {

    /**
     * The page to show comes from the user API.
     */
    override val urlToLoad: Single<URL>
        get() = userApi.getConnectionIdentifiersUrl()

}
