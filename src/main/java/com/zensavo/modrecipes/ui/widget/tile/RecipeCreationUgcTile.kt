/*
 * Card tile that inflates the UGC recipe-creation layout into itself when constructed. It sets
 * equal top and bottom margins from `recipes_list_card_margin` on each layout pass. It also gives
 * the click action a custom accessibility label.
 */
package com.zensavo.modrecipes.ui.widget.tile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.zensavo.modrecipes.ui.R

class RecipeCreationUgcTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.cardview.R.attr.cardViewStyle) :
    CardView(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val pixelOffset = resources.getDimensionPixelOffset(R.dimen.recipes_list_card_margin)
        // Requires the parent to supply `MarginLayoutParams`; other params types make this cast
        // throw `ClassCastException`.
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = pixelOffset
        layoutParams.topMargin = pixelOffset
        setLayoutParams(layoutParams)
    }

    private fun initView() {
        // Inflates `card_view_ugc` with this card as parent, so the inflated views become the
        // card's children.
        inflate(context, R.layout.card_view_ugc, this)
        setAccessibility()
    }

    private fun setAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Labels the click action with the go-to-detail hint string, which
                    // accessibility services can announce for this tile.
                    info.addAction(
                        AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.id,
                            resources.getText(R.string.recipes_search_go_to_detail_accessibility_hint)
                        )
                    )
                }
            }
        )
    }
}
