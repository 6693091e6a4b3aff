package com.zensavo.cookeat.dislikedfood.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavo.cookeat.R

/**
 * The disliked foods tile: with no data it invites the user to declare them, with the user's data
 * it lists them, the major ones in bold. Its close button shows only when asked for.
 */
class DislikedFoodTileWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title: TextView
    private val foods: TextView
    private val closeButton: ImageView

    var state: State = State.NoData
        set(value) {
            field = value
            render(value)
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_disliked_food_tile_widget, this)
        title = findViewById(R.id.tvDislikedFoodTileTitle)
        foods = findViewById(R.id.tvDislikedFoodTileFoods)
        closeButton = findViewById(R.id.ivDislikedFoodTileClose)
        render(state)
    }

    fun updateCloseButton(visible: Boolean, listener: OnClickListener?) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
        closeButton.setOnClickListener(listener)
    }

    private fun render(state: State) {
        when (state) {
            State.NoData -> {
                title.setText(R.string.common_disliked_food_tile_no_data_title)
                foods.visibility = View.GONE
            }
            is State.UserData -> {
                title.setText(R.string.common_disliked_food_tile_user_data_title)
                foods.text = state.dislikedFoods.foldIndexed(SpannableStringBuilder()) { index, text, food ->
                    if (index > 0) text.append(", ")
                    val start = text.length
                    text.append(food.name)
                    if (food.isMajor) text.setSpan(StyleSpan(Typeface.BOLD), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text
                }
                foods.visibility = View.VISIBLE
            }
        }
    }

    data class Data(val name: String, val isMajor: Boolean)

    sealed class State {
        object NoData : State()
        class UserData(val dislikedFoods: List<Data>) : State()
    }
}
