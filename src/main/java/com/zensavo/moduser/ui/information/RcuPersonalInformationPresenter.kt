/*
 * Points the shared RCU presenter logic at the personal information page by supplying the URL it
 * should load.
 */
package com.zensavo.moduser.ui.information

import com.zensavo.modeventcollector.GSEventCollector
import com.zensavo.moduser.api.user.UserApi
import com.zensavo.moduser.ui.base.AbsRcuPresenter
import com.zensavo.moduser.ui.base.RcuContract

import io.reactivex.Single

import java.net.URL

class RcuPersonalInformationPresenter(view: RcuContract.View,
                                      userApi: UserApi,
                                      userAgent: String,
                                      rcuBaseUrl: String,
                                      eventCollector: GSEventCollector)
    : AbsRcuPresenter(view, userApi, userAgent, rcuBaseUrl, eventCollector) {

    /**
     * A getter without a backing field, so each read calls userApi again and yields a new Single
     * rather than reusing a cached URL.
     */
    override val urlToLoad: Single<URL>
        get() = userApi.getPersonalInformationUrl()
}
