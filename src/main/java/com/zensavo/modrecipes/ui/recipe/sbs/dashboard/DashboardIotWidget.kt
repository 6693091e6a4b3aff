/*
 * A frame layout that shows a prompt to pair an appliance. It inflates its own layout, fills the
 * description and button label from the appliance name and brand, and passes button clicks to a
 * listener supplied by the caller.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.zensavo.modrecipes.ui.R

import kotlinx.android.synthetic.main.view_dashboard_iot_widget.view.*

class DashboardIotWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflated with no parent and then added as this layout's child.
        addView(View.inflate(context, R.layout.view_dashboard_iot_widget, null))
    }

    fun setApplianceNameAndBrand(applianceName:String, brandLabel: String, brandIcon:Int?){
        tv_content_description.text = resources.getString(R.string.recipes_onair_remote_control_content_text_pairing_needed_android, applianceName, brandLabel)
        bt_dashboard_iot_widget_start_pairing.text = resources.getString(R.string.recipes_onair_remote_control_pairing_needed_android, applianceName)
        // A null icon leaves the image the layout already shows.
        brandIcon?.let {
            iv_brand.setImageResource(brandIcon)
        }
    }

    fun setStartPairingOnClickListener(onClickListener: View.OnClickListener){
        bt_dashboard_iot_widget_start_pairing.setOnClickListener(onClickListener)
    }

}
