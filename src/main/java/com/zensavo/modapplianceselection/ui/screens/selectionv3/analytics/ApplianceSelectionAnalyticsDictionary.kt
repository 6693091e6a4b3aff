/*
 * Wraps a custom analytics event's type and params in a tracking event.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.analytics

fun ApplianceSelectionV3AnalyticsCustomEvent.toCustomEvent() = ApplianceSelectionGSEvent(type, params)
