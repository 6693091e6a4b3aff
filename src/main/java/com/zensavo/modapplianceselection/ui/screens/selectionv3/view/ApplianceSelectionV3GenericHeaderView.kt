/*
 * Base header that inflates an icon-and-title layout; setConfiguration sets the icon and either
 * shows a capitalized title or hides the title view when none is given, while subclasses work out
 * that title.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.modapplianceselection.ui.R

/**
 * View acting as a header.
 *
 * You need to use inheritance to customize the header text as it is the role of the sub view.
 */
@Suppress("UNUSED")
internal open class ApplianceSelectionV3GenericHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_appliance_selection_v3_header, this)
    }

    fun setConfiguration(configuration: Configuration) {
        findViewById<AppCompatImageView>(R.id.ivIcon)
            .setImageResource(configuration.iconResourceId)

        findViewById<AppCompatTextView>(R.id.tvTitle).run {
            // A title such as "kitchen" is shown as "Kitchen"; with a null title the view is GONE
            // and takes no layout space.
            configuration.title
                ?.let {
                    text = it.capitalize()
                    visibility = View.VISIBLE
                }
                ?: run {
                    visibility = View.GONE
                }
        }
    }

    /**
     * Only the icon is required; leaving title null hides the title view.
     */
    data class Configuration(
        @DrawableRes val iconResourceId: Int,
        val title: String? = null
    )
}
