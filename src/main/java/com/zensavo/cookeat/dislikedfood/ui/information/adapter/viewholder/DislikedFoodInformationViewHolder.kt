/*
 * Fills one expandable information row with title, body text and a tinted arrow, and shows or
 * hides the details block from the item's isExpanded flag. Tapping the header flips that flag on
 * the item object itself, toggles the details block and turns the arrow between 0 and 180 degrees.
 * Rows are reused, so bind first resets any old arrow rotation and then sets it again from the
 * item.
 */
package com.zensavo.cookeat.dislikedfood.ui.information.adapter.viewholder

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.cookeat.R
import com.zensavo.cookeat.dislikedfood.ui.information.adapter.model.DislikedFoodInformationAdapterData
import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modcore.ui.recyclerview.AbsRecyclerViewHolder

class DislikedFoodInformationViewHolder(view: View) : AbsRecyclerViewHolder<DislikedFoodInformationAdapterData, DislikedFoodInformationAdapterData>(view) {

    val headerContainer: ConstraintLayout = view.findViewById(R.id.clHeaderContainer)
    private val title = view.findViewById<AppCompatTextView>(R.id.tvTitle)
    private val arrow = view.findViewById<AppCompatImageView>(R.id.ivArrow)
    private val aboutContent = view.findViewById<AppCompatTextView>(R.id.tvAboutContent)
    private val detailsContainer = view.findViewById<ConstraintLayout>(R.id.clDetailsContainer)

    override fun bind(item: DislikedFoodInformationAdapterData, listener: OnViewHolderSelectedItemChangeListener<DislikedFoodInformationAdapterData>?) {
        title.setText(item.title)
        aboutContent.setText(item.aboutContent)
        arrow.setImageDrawable(CharteUtils.getTintedDrawable(
                itemView.context,
                R.drawable.ic_arrow_indicator_down,
                R.attr.gs_content_color_light)
        )
        detailsContainer.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        // A recycled view can still hold a rotation kept by fillAfter from the previous item.
        // Without this call, a collapsed row could show an upside-down arrow.
        arrow.clearAnimation()
        if (item.isExpanded) {
            // Rotating from 180 to 180 with zero duration and fillAfter leaves the arrow flipped
            // at once, with no visible motion.
            val hold = RotateAnimation(180f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            hold.fillAfter = true
            hold.duration = 0
            arrow.startAnimation(hold)
        }

        headerContainer.setOnClickListener {
            // The flag is changed on the bound item object, so a later bind of that same object
            // shows the new state.
            item.isExpanded = !item.isExpanded
            if (item.isExpanded) {
                detailsContainer.visibility = View.VISIBLE
            } else {
                detailsContainer.visibility = View.GONE
            }
            rotateArrow(item.isExpanded)
        }
    }

    /**
     * Both rotations pivot on the arrow's centre (0.5 of its own size). Expanding goes from 0 to
     * 180 degrees, collapsing from 180 back to 0, over 250 ms. fillAfter keeps the final angle
     * after the animation ends.
     */
    private fun rotateArrow(isExpanded: Boolean) {
        val rotate = if (isExpanded) {
            RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        } else {
            RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        }
        rotate.repeatMode = Animation.REVERSE
        rotate.isFillEnabled = true
        rotate.fillAfter = true
        rotate.duration = 250
        arrow.startAnimation(rotate)
    }

    override fun onRecycled() {}
}
