package com.zensavo.modconfiguration.api.gateway

import io.reactivex.Observable

/**
 * Gives access to the current selected configuration for this application.
 */
interface ConfigurationGateway {
    /**
     * Observes the app package (bundle ID)
     */
    val packageName: Observable<String>

    /**
     * Observes the app version name (non semantic as displayed to the end user)
     */
    val appVersionName: Observable<String>

    /**
     * Observes the server base URL
     */
    val baseUrl: Observable<String>

    /**
     * Observes the server API key
     */
    val apiKey: Observable<String>
}
