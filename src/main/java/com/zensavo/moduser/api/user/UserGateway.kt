package com.zensavo.moduser.api.user

import com.zensavo.modeventcollector.GSEventCollector

import io.reactivex.Observable

import okhttp3.OkHttpClient

/**
 * Read-only view of the configuration, tokens and HTTP client the user module observes.
 */
interface UserGateway {

    /**
     * Mutable so the collector receiving user events can be replaced after construction.
     */
    var eventCollector: GSEventCollector?

    /**
     * Represents the base URL of the application to communicate with app endpoint for user story
     * DCP feature
     */
    val dcpBaseUrl: Observable<String>

    /**
     * Represents the lang of the application to communicate with app server for DCP feature
     */
    val dcpLang: Observable<String>

    /**
     * Represents the market of the application to communicate with app server for DCP feature
     */
    val dcpMarket: Observable<String>

    /**
     * Represents the source system of the application to communicate with app server for DCP feature
     */
    val dcpSourceSystem: Observable<String>

    /**
     * Represents the api key of the application to communicate with app server for DCP feature
     */
    val dcpApiKey: Observable<String>

    /**
     * Represents the profile perimeter of the application to communicate with app server for DCP
     * feature
     */
    val dcpProfilePerimeter: Observable<String>

    /**
     * Client id used for the RCU user profile endpoints
     */
    val rcuClientId: Observable<String>

    /**
     * Base URL of the RCU user profile endpoints
     */
    val rcuBaseUrl: Observable<String>

    /**
     * Market used for the RCU user profile endpoints
     */
    val rcuMarket: Observable<String>

    /**
     * Lang used for the RCU user profile endpoints
     */
    val rcuLang: Observable<String>

    /**
     * Brand used for the RCU user profile endpoints
     */
    val rcuBrand: Observable<String>

    /**
     * Base URL of the IoT endpoints
     */
    val iotBaseUrl: Observable<String>

    /**
     * Observe the token in storage
     */
    val openIdToken: Observable<String>

    /**
     * Observe the token in storage
     */
    val accessToken: Observable<String>

    /**
     * Observe the refresh token in storage
     */
    val refreshToken: Observable<String>

    /**
     * Observe the user http client
     */
    val userHttpClient: Observable<OkHttpClient>

    /**
     * Observe the configuration change
     */
    val configurationChange: Observable<Unit>
}
