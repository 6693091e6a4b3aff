/*
 * Provides a button layout that switches between a text label and a loading indicator. The
 * constructor inflates the layout and, when attributes are given, styles the inner button as
 * full-width or base from the fillParent attribute. Callers drive it through setState, which sets
 * the label, loader visibility and enabled state, and they listen to taps through clicks.
 */
package com.zensavo.cookeat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.paris.extensions.style
import com.zensavo.cookeat.R
import com.zensavo.modcore.ui.Message
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import kotlinx.android.synthetic.main.view_loading_button.view.*

class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    sealed class State {
        /**
         * isEnabled defaults to true, so a Text state re-enables the button unless told otherwise.
         */
        class Text(val textResourceMessage: Message, val isEnabled: Boolean = true) : State()
        object Loading : State()
    }

    init {
        inflate(context, R.layout.view_loading_button, this)

        attrs?.let { attrsSafe ->
            val attributes = context.obtainStyledAttributes(attrsSafe, R.styleable.LoadingButton, defStyleAttr, 0)
            val fillParent = attributes.getBoolean(R.styleable.LoadingButton_fillParent, false)
            if (fillParent) {
                button.style(R.style.GS_Widget_FullButton)
            } else {
                button.style(R.style.GS_Widget_BaseButton)
            }
            // The typed array is recycled once the flag is read, as TypedArray requires.
            attributes.recycle()
        }
    }

    // State.Text hides the loader and applies the isEnabled value it carries to the button and
    // this layout, as setEnabling does.
    fun setState(state: State) = when (state) {
        is State.Text -> {
            state.textResourceMessage.let { safeLabel ->
                when (safeLabel) {
                    is Message.ResourceId -> button.setText(safeLabel.resourceId)
                    is Message.ResourceString -> button.text = safeLabel.message
                }
            }
            loader.visibility = View.GONE
            setEnabling(state.isEnabled)
        }
        // Loading shows the loader and disables both the button and this layout until a later
        // setState or setEnabling call.
        State.Loading -> {
            loader.visibility = View.VISIBLE
            button.isEnabled = false
            isEnabled = false
        }
    }

    fun setEnabling(enabled: Boolean) {
        button.isEnabled = enabled
        isEnabled = enabled
    }

    // Emits on taps of the inner button, not of this layout.
    fun clicks(): Observable<Unit> = button.clicks()
}
