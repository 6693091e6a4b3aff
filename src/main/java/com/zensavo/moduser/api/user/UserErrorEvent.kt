/*
 * Collector event that carries a UserErrorException, sent by default to the CRASHLYTICS
 * destination with no parameters.
 */
package com.zensavo.moduser.api.user

import com.zensavo.modeventcollector.events.GSEvent

class UserErrorEvent(
    override val destination: String = "CRASHLYTICS",
    override val parameters: Map<String, String> = emptyMap(),
    override val type: String = "",
    val throwable: UserErrorException
) : GSEvent
