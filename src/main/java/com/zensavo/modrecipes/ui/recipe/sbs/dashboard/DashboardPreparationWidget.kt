/*
 * A frame layout holding one description text view, inflated from its own layout; setDescription
 * replaces the text shown.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.zensavo.modrecipes.ui.R

class DashboardPreparationWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val tvDescription : TextView

    init {
        var view = View.inflate(context, R.layout.view_dashboard_preparation_widget, null)

        // Found on the inflated view itself, so the lookup works before that view is added to this
        // layout.
        tvDescription = view.findViewById(R.id.tv_dashboard_preparation_widget_description)

        addView(view)
    }

    fun setDescription(description:String){
        tvDescription.text = description
    }
}
