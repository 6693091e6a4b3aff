/*
 * A rounded card holding the guest-count picker, which switches between a loader and the picker
 * according to a State. In Loading only the progress bar is visible. Ready passes the picker its
 * Configuration, forwards Done taps into doneRelay, and swaps the loader for the picker.
 */
package com.zensavo.cookeat.onboarding.v2.profileedition.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.Utils
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.extension.rx.ignoreDisposable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.Relay
import kotlinx.android.synthetic.main.view_onboarding_v2_profile_edition_guest_count.view.*
import kotlin.Unit

class OnBoardingV2ProfileEditionGuestCountTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Only Ready carries a Configuration, so the picker can be wired only once data is available.
     */
    sealed class State {
        object Loading : State()
        class Ready(val configuration: Configuration) : State()
    }

    data class Configuration(
        val pickerConfiguration: OnBoardingV2ProfileEditionGuestCountPickerView.Configuration,
        val doneRelay: Relay<Unit>
    )

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_onboarding_v2_profile_edition_guest_count, this, true)

        //Setting the card background color and its elevation and radius
        ContextCompat.getColorStateList(context, CharteUtils.getResourceId(context, R.attr.gs_background_color_main))
            ?.let { setCardBackgroundColor(it) }
        /**
         * The 8dp corner radius is converted to pixels because CardView's radius is in pixels.
         */
        radius = Utils.dpToPx(8f).toFloat()
        /**
         * Zero elevation gives the card no shadow.
         */
        elevation = 0F
    }

    fun updateState(state: State) {
        when (state) {
            State.Loading -> {
                pbLoader.visibility = View.VISIBLE
                vPicker.visibility = View.GONE
            }
            is State.Ready -> {
                // Configuring the picker clears its earlier subscriptions, so updating with Ready
                // again rewires it to the new streams.
                vPicker.configure(state.configuration.pickerConfiguration)
                // Each Done tap is pushed straight into doneRelay as Unit; the returned
                // subscription is not kept.
                btDone.clicks().subscribe(state.configuration.doneRelay).ignoreDisposable()
                pbLoader.visibility = View.GONE
                vPicker.visibility = View.VISIBLE
            }
        }
    }
}
