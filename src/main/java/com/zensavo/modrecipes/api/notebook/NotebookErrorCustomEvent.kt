/*
 * Error event sent to the Crashlytics destination by default, with an empty type, its parameters
 * and the wrapped exception.
 */
package com.zensavo.modrecipes.api.notebook

import com.zensavo.modeventcollector.events.GSEvent

class NotebookErrorCustomEvent(
    override val destination: String = NOTEBOOK_EVENT_DESTINATION_CRASHLYTICS,
    override val parameters: Map<String, String>,
    override val type: String = "",
    val throwable: NotebookErrorException
) : GSEvent
