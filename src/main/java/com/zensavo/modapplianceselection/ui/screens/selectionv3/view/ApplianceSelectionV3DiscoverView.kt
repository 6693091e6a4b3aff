/*
 * Inflates a layout with an acceptance button and exposes that button's first click as a Maybe.
 */
package com.zensavo.modapplianceselection.ui.screens.selectionv3.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.modapplianceselection.ui.R
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Maybe

/**
 * View to acknowledge that the discovery screen has been seen.
 */
@Suppress("UNUSED")
internal class ApplianceSelectionV3DiscoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_appliance_selection_v3_discover, this)
    }

    /**
     * Each read builds a new Maybe that completes after one click; RxBinding sets the button's
     * click listener on subscribe, so it must be subscribed on the main thread.
     */
    val discoverClick: Maybe<Unit>
        get() = findViewById<AppCompatButton>(R.id.tvDiscoverAcceptance)
            .clicks()
            .firstElement()
}
