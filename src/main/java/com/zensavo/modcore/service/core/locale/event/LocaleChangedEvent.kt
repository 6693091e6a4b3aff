package com.zensavo.modcore.service.core.locale.event

import com.zensavo.modcore.service.core.locale.GSLocaleConfiguration

/**
 * Sent on each locale configuration; [changed] tells whether it differs from the one before.
 */
data class LocaleChangedEvent(
        val configuration: GSLocaleConfiguration,
        val changed: Boolean
)
