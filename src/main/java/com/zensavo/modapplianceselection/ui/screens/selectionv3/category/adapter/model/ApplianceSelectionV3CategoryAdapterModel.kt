package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.adapter.model

/**
 * ApplianceSelectionV3CategoryAdapterModel
 * to be set to list items for the category.
 */

data class ApplianceSelectionV3CategoryAdapterModel(
        val id: String,
        val name: String
)
