/*
 * Shows the program name, program icon and remaining time of a digital-control step on the recipe
 * dashboard. onCreateView inflates the specific layout and binds the three views, so it must run
 * before updateView or any timer event touches them. updateView rebuilds DigitalControlParameters
 * from the addon's current step. TimerEvents arriving on the main thread between onResume and
 * onPause overwrite the time. Both paths write lastDuration, so the last known time survives
 * updates that carry no duration.
 */
package com.zensavo.cookeat.addons.digitalcontrol

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.DashboardUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DigitalControlDashboardContainer(addonId: Long, recipeHolderId: Long, addonManager: AddonManager) : AbsDashboardContainer(addonId, recipeHolderId, addonManager) {

    private lateinit var program: TextView
    private lateinit var time: TextView
    private lateinit var icon: ImageView

    private var lastDuration: Long = 0

    override fun onResume(context: Context?) {
        super.onResume(context)

        // The check stops a second onResume without a pause from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        // Released at each pause; the next onResume registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onPause()
    }

    override fun onCreateView(context: Context?): View {
        super.onCreateView(context)

        // Inflating the custom layout
        val specificDashboard = mView.findViewById<ViewGroup>(R.id.fl_dashboard_specific_widget_container)
        View.inflate(context, R.layout.content_digitalcontrol_specific_view, specificDashboard)
        setSpecificDashboardView(specificDashboard)

        program = mView.findViewById(R.id.tv_dashboard_digitalcontrol_program)
        time = mView.findViewById(R.id.tv_dashboard_digitalcontrol_time)
        icon = mView.findViewById(R.id.iv_dashboard_digitalcontrol_program_icon)

        return mView
    }

    override fun updateView() {
        super.updateView()

        val addon = mAddonManager.getAddonForId(addonId)
        // The addon is looked up by id on every update, so the holder's started flag and step
        // index are always read fresh.
        val digitalControlRecipeHolder = addon?.recipeHolder as DigitalControlRecipeHolder

        var step: RecipesStep? = null
        if (digitalControlRecipeHolder.isRecipeStarted) {
            step = digitalControlRecipeHolder.recipe.steps[digitalControlRecipeHolder.stepIndex]
        }
        val info = DigitalControlParameters.createDigitalControlParameters(step, addon.applianceGroupId!!)

        // The name and icon change only while a dashboard context exists and the container is not
        // paused; blank values leave whatever is already shown.
        if (dashboardContext != null) {
            if (!mIsPaused) {
                if (!info.programName.isBlank()) {
                    program.text = info.programName
                }

                if (!info.programIconUrl.isBlank()) {
                    GSImageLoaderManager.getInstance().loadImage(
                            icon.context, icon, info.programIconUrl,
                            Resolution.ResolutionType.HALF)
                }
            }
        }

        if (!info.duration.isBlank()) {
            // The duration is read as whole seconds, so "90" becomes 90000 ms.
            lastDuration = TimeUnit.SECONDS.toMillis(java.lang.Long.parseLong(info.duration))
            updateTimerText(lastDuration)
        }

        updateTimerText(lastDuration)
    }

    private fun updateTimerText(milliseconds: Long) {
        dashboardContext?.let {
            (time).text = DashboardUtils.formatDashboardTime(it, milliseconds)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimerEvent(event: TimerEvent) {
        // Events from other addons' timers are ignored. A matching event replaces lastDuration, so
        // the next updateView that has no duration keeps showing it.
        if (event.mAddonId == addonId) {
            lastDuration = event.milliseconds
            updateTimerText(lastDuration)
        }
    }

    internal fun setStepPreparation() {
        dashboardContext?.let {
            // The string's format placeholder receives the appliance category name, and the text
            // is shown as a silent alert with the preparation icon.
            val description = it.getString(R.string.common_dashboardcontainer_preparation_step_description)
            setSilentStepAlert(R.drawable.ic_preparation,
                    String.format(description, applianceCategoryName),
                    true, false)
        }
    }
}
