/*
 * User actions on the category screen: the page resumed, a row chosen by its id, and discover
 * tapped.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.category.userintent

internal sealed class CategoryUserIntent {

    object PageResumed : CategoryUserIntent()
    class DataSelected(val selectedDataId: String) : CategoryUserIntent()
    object DiscoverClicked : CategoryUserIntent()
}
