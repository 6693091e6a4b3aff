/*
 * Builds the header title from a product name and an optional nickname, then hands the icon and
 * title to the base header's setConfiguration.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.zensavo.modapplianceselection.ui.R

/**
 * View acting as a header.
 */
@Suppress("UNUSED")
internal class ApplianceSelectionV3HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ApplianceSelectionV3GenericHeaderView(context, attrs, defStyleAttr) {

    fun setConfiguration(configuration: Configuration) {
        // A null product name falls back to the default string resource.
        val productName = configuration.productName
            ?: context.getString(R.string.applianceselection_categoryselection_title_product_name_default)
        // With a nickname, both the nickname and the product name fill the nickname format;
        // otherwise only the product name fills the generic one.
        val title = configuration.userNickname
            ?.let { context.getString(R.string.applianceselection_generic_title_with_nickname, it, productName) }
            ?: context.getString(R.string.applianceselection_generic_title, productName)
        // Passing the base Configuration type selects the parent's overload rather than this one.
        setConfiguration(
            ApplianceSelectionV3GenericHeaderView.Configuration(
                iconResourceId = configuration.iconResourceId,
                title = title
            )
        )
    }

    data class Configuration(
        @DrawableRes val iconResourceId: Int,
        val productName: String?,
        val userNickname: String?
    )
}
