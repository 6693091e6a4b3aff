/*
 * Extends the read-only gateway by narrowing the DCP, RCU, IoT and token streams to
 * BehaviorSubjects, so holders of this type can push new values while readers of UserGateway only
 * observe them. A BehaviorSubject replays its latest value to each new subscriber. The three
 * tokens can also be set as a group through updateTokens.
 */
package com.zensavo.moduser.api.user

import io.reactivex.subjects.BehaviorSubject

interface UserMutableGateway : UserGateway {

    override val dcpBaseUrl: BehaviorSubject<String>
    override val dcpLang: BehaviorSubject<String>
    override val dcpMarket: BehaviorSubject<String>
    override val dcpSourceSystem: BehaviorSubject<String>
    override val dcpApiKey: BehaviorSubject<String>
    override val dcpProfilePerimeter: BehaviorSubject<String>

    override val rcuClientId: BehaviorSubject<String>
    override val rcuBaseUrl: BehaviorSubject<String>
    override val rcuMarket: BehaviorSubject<String>
    override val rcuLang: BehaviorSubject<String>
    override val rcuBrand: BehaviorSubject<String>

    override val iotBaseUrl: BehaviorSubject<String>

    override val openIdToken: BehaviorSubject<String>
    override val accessToken: BehaviorSubject<String>
    override val refreshToken: BehaviorSubject<String>

    /**
     * Sets the three tokens in one call so they are published together; a null one is kept.
     */
    fun updateTokens(openIdToken: String?, accessToken: String?, refreshToken: String?)
}
