/*
 * A custom tile view that renders a two-state model. Assigning state re-renders the title and the
 * subtitle at once. The constructor renders the initial NoData state, so the title is set from the
 * start. In the user-data state the subtitle is a spannable built from the foods joined with
 * commas.
 */
package com.zensavo.cookeat.dislikedfood.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import com.zensavo.cookeat.R
import com.zensavo.cookeat.widget.TileWidget
import com.zensavo.modcore.ui.Message

/**
 * The disliked foods tile: with no data it invites the user to declare them, with the user's data
 * it lists them under its title, the major ones in bold.
 */
class DislikedFoodTileWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TileWidget(context, attrs) {

    /**
     * Defaults to NoData. Every assignment re-renders, even when the new value equals the old one.
     */
    var state: State = State.NoData
        set(value) {
            field = value
            render(value)
        }

    init {
        // Renders the default state once, because the setter runs only on later assignments.
        render(state)
    }

    private fun render(state: State) {
        val foods = findViewById<View>(R.id.tvSubtitle)
        when (state) {
            State.NoData -> {
                setTitle(Message.ResourceId(R.string.common_disliked_food_tile_no_data_title))
                foods.visibility = View.GONE
            }
            is State.UserData -> {
                setTitle(Message.ResourceId(R.string.common_disliked_food_tile_user_data_title))
                // Example: [("Nuts", true), ("Fish", false)] gives "Nuts, Fish" with only "Nuts"
                // in bold. An empty list gives an empty subtitle that is still made visible.
                setSubTitleSpanned(state.dislikedFoods.foldIndexed(SpannableStringBuilder()) { index, text, food ->
                    if (index > 0) text.append(", ")
                    // start is taken after the separator is appended, so the bold span covers only
                    // the name and not the comma.
                    val start = text.length
                    text.append(food.name)
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the next ", ",
                    // out of the bold range.
                    if (food.isMajor) text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text
                })
                foods.visibility = View.VISIBLE
            }
        }
    }

    data class Data(val name: String, val isMajor: Boolean)

    sealed class State {
        object NoData : State()
        /**
         * Names are shown in the order of this list.
         */
        class UserData(val dislikedFoods: List<Data>) : State()
    }
}
