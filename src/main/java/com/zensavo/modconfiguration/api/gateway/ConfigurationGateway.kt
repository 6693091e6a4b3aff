package com.zensavo.modconfiguration.api.gateway

import io.reactivex.Observable

/**
 * Gives access to the current selected configuration for this application.
 */
interface ConfigurationGateway {
    /**
     * Observes the app package (bundle ID)
     */
    fun getPackageName(): Observable<String>

    /**
     * Observes the app version name (non semantic as displayed to the end user)
     */
    fun getAppVersionName(): Observable<String>

    /**
     * Observes the server base URL
     */
    fun getBaseUrl(): Observable<String>

    /**
     * Observes the server API key
     */
    fun getApiKey(): Observable<String>
}
