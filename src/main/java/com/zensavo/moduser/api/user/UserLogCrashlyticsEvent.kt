/*
 * Collector event whose caller-supplied parameters go by default to the CRASHLYTICS_CUSTOM_KEY
 * destination with an empty type.
 */
package com.zensavo.moduser.api.user

import com.zensavo.modeventcollector.events.GSEvent

class UserLogCrashlyticsEvent(
    override val destination: String = "CRASHLYTICS_CUSTOM_KEY",
    override val parameters: Map<String, String>,
    override val type: String = ""
) : GSEvent
