/*
 * Immutable state for the category screen: an optional product name, the rows to list and whether
 * discover is offered.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.state

import com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model.ApplianceSelectionV3CategoryAdapterModel

internal data class CategorySelectionState(
    val productName: String?,
    val data: List<ApplianceSelectionV3CategoryAdapterModel>,
    val isDiscoverAvailable: Boolean
)
