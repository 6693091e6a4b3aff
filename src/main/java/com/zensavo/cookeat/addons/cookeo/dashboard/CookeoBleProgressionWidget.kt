/*
 * Shows Cookeo preheating and depressurising progress as a title plus a frame image picked from
 * numbered drawables. inflate must run first, since it builds the view and binds the layout, title
 * and image fields that hide, show and onNewProgressValue then use.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavo.cookeat.R
import java.util.Locale

class CookeoBleProgressionWidget : CookeoProgressionWidget {

    /**
     * Bound by inflate; reading it before inflate has run throws, because it is lateinit.
     */
    private lateinit var layout: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var ivProgress: ImageView

    override fun inflate(context: Context, container: ViewGroup): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.view_cookeo_ble_progression, container, false)
        layout = view.findViewById(R.id.ll_cookeo_pressure_operation) as LinearLayout
        tvTitle = view.findViewById(R.id.tv_operation_title) as TextView
        ivProgress = view.findViewById(R.id.iv_pressure_progress) as ImageView
        return view
    }

    override fun hide() {
        layout.visibility = View.GONE
    }

    override fun show() {
        layout.visibility = View.VISIBLE
    }

    /**
     * Only two cases update the view; any other state, or preheating with zero or negative
     * progress, leaves both title and image unchanged.
     */
    override fun onNewProgressValue(state: CookeoDashboardContainer.CookeoState, progress: Int) {
        val context = layout.context
        when {
            state == CookeoDashboardContainer.CookeoState.PREHEATING && progress > 0 -> {
                tvTitle.setText(R.string.cookeo_dashboardcontainer_preheating_in_progress)
                // Progress is zero-padded to two digits, so 7 gives "preheating_07" and 12 gives
                // "preheating_12".
                val drawableIndex = "preheating_${String.format(Locale.ROOT, "%02d", progress)}"
                val id = context.resources.getIdentifier(drawableIndex, "drawable", context.packageName)
                ivProgress.setImageResource(id)
            }
            state == CookeoDashboardContainer.CookeoState.DEPRESSURING && progress >= 0 -> {
                tvTitle.setText(R.string.cookeo_dashboardcontainer_depressuring_in_progress)
                // A progress of 0 reuses the first frame, so 0 and 1 both resolve to
                // "depressure_01".
                val drawableIndex = "depressure_${String.format(Locale.ROOT, "%02d", if (progress == 0) 1 else progress)}"
                val id = context.resources.getIdentifier(drawableIndex, "drawable", context.packageName)
                ivProgress.setImageResource(id)
            }
        }
    }
}
