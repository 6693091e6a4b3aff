/*
 * Configures the IoT helper from a market configuration, using a context and helper taken from
 * Koin's root scope when the object is built.
 */
package com.zensavo.cookeat.module

import android.content.Context

import com.zensavo.cookeat.utils.IotHelper
import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration

import org.koin.core.KoinComponent

class ModIotInitHelper : KoinComponent {

    /**
     * Resolved eagerly at construction, so the root scope must already hold a Context; the nulls
     * mean no qualifier and no parameters.
     */
    private val context: Context = getKoin().rootScope.get(Context::class, null, null)

    private val iotHelper: IotHelper = getKoin().rootScope.get(IotHelper::class, null, null)

    fun initMod(configuration: Configuration) {
        // Passes the application context, not the stored one, and reads every market value from
        // bestMatchMarket and its bestLocale.
        iotHelper.config(context.applicationContext,
                         configuration.bestMatchMarket.rcuBaseUrl,
                         configuration.rcuClientId,
                         configuration.bestMatchMarket.rcuBrand,
                         configuration.bestMatchMarket.rcuMarket,
                         configuration.bestMatchMarket.bestLocale.rcuLang)
    }

}
