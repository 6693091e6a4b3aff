/*
 * Renders the add-kitchenware button for an appliance detail screen from a KitchenwareViewData
 * snapshot. Each updateData call rebinds the click to the given listener and hides the whole view
 * when no kitchenware is available. It also sets the button label to a plural string with the
 * selected count, or to a plain title when the count is not positive.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zensavo.modapplianceselection.api.data.remote.kitchenware.model.Kitchenware
import com.zensavo.modapplianceselection.ui.R
import kotlinx.android.synthetic.main.subview_kitchenware.view.*

class KitchenwareView : ConstraintLayout {

    interface AddKitchenwareClickListener {
        fun onAddKitchenwareClicked()
    }

    data class KitchenwareViewData(
        val applianceId: String? = null,
        val applianceGroupId: String? = null,
        val availableKitchenware: List<Kitchenware> = emptyList(),
        val selectedKitchenwareCount: Int = 0
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // The two shorter constructors delegate here with null attrs and style 0, so the layout is
    // inflated into this view exactly once.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.subview_kitchenware, this)
    }

    fun updateData(data: KitchenwareViewData, listener: AddKitchenwareClickListener) {
        addKitchenware.setOnClickListener { listener.onAddKitchenwareClicked() }

        // GONE rather than INVISIBLE, so the view takes no space in the parent when the list is
        // empty.
        visibility = if (data.availableKitchenware.isEmpty()) View.GONE else View.VISIBLE

        val numberOfKitchenwareSelected = data.selectedKitchenwareCount
        // For a count of 3, 3 picks the plural form and is also the format argument. A count of 0
        // or below uses the plain title.
        if (numberOfKitchenwareSelected > 0) {
            addKitchenware.text = addKitchenware.context.resources.getQuantityString(
                R.plurals.applianceselection_add_a_kitchenware_number,
                numberOfKitchenwareSelected,
                numberOfKitchenwareSelected
            )
        } else {
            addKitchenware.text = addKitchenware.context.resources.getString(R.string.applianceselection_detail_add_accessory_title)
        }
    }

}
