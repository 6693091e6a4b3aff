/*
 * Shows Cookeo preheating and depressurising progress as a title above a progress bar. inflate
 * must run before the other methods, as it binds the lateinit view fields they use.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zensavo.cookeat.R

class CookeoIotProgressionWidget : CookeoProgressionWidget {

    /**
     * Bound by inflate from the inflated layout.
     */
    private lateinit var layout: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var pbProgress: ProgressBar

    override fun inflate(context: Context, container: ViewGroup): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.view_cookeo_iot_progression, container, false)
        layout = view.findViewById(R.id.ll_cookeo_pressure_operation) as LinearLayout
        tvTitle = view.findViewById(R.id.tv_operation_title) as TextView
        pbProgress = view.findViewById(R.id.pb_pressure_progress) as ProgressBar
        return view
    }

    override fun hide() {
        layout.visibility = View.GONE
    }

    override fun show() {
        layout.visibility = View.VISIBLE
    }

    /**
     * The title changes only for preheating or depressurising; for any other state it keeps its
     * previous text.
     */
    override fun onNewProgressValue(state: CookeoDashboardContainer.CookeoState, progress: Int) {
        if (state == CookeoDashboardContainer.CookeoState.PREHEATING) {
            tvTitle.setText(R.string.cookeo_dashboardcontainer_preheating_in_progress)
        } else if (state == CookeoDashboardContainer.CookeoState.DEPRESSURING) {
            tvTitle.setText(R.string.cookeo_dashboardcontainer_depressuring_in_progress)
        }
        // Runs for every state, so the bar follows progress even when the title was not updated.
        pbProgress.progress = progress
    }
}
