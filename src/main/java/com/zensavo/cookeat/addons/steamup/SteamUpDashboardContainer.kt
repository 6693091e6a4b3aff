/*
 * Drives the steam appliance's dashboard panel by inflating its specific view into the shared
 * dashboard layout and filling it with the current step's program name, icon and time. Step data
 * is read from the addon's recipe holder through SteamUpParameters on each view update, while live
 * time arrives as TimerEvents on the default EventBus. The panel is subscribed only between
 * onResume and onPause. onCreateView has to run before any update, because the text and image
 * fields are bound there.
 */
package com.zensavo.cookeat.addons.steamup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.DashboardUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class SteamUpDashboardContainer
(addonId: Long, recipeHolderId: Long, addonManager: AddonManager) :
        AbsDashboardContainer(addonId, recipeHolderId, addonManager) {

    private lateinit var program: TextView
    private lateinit var time: TextView
    private lateinit var icon: ImageView
    // Holds the last known time in milliseconds, taken from the step's duration or from a timer
    // event. An update without a new duration redraws this value.
    private var lastDuration: Long = 0

    override fun onResume(context: Context?) {
        super.onResume(context)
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
        val specificContainer = mView.findViewById<ViewGroup>(R.id.fl_dashboard_specific_widget_container)
        View.inflate(context, R.layout.content_steamup_specific_view, specificContainer)
        specificDashboardView = specificContainer

        program = mView.findViewById(R.id.tv_dashboard_steamup_program)
        time = mView.findViewById(R.id.tv_dashboard_steamup_time)
        icon = mView.findViewById(R.id.iv_dashboard_steamup_program_icon)

        return mView
    }

    override fun updateView() {
        super.updateView()

        val addon = mAddonManager.getAddonForId(addonId)
        val steamUpRecipeHolder = addon?.recipeHolder as SteamUpRecipeHolder
        // Before the recipe starts there is no current step, so null is passed and the parameters
        // come back empty.
        val stepEntity = if (steamUpRecipeHolder.isRecipeStarted) steamUpRecipeHolder.recipe.steps[steamUpRecipeHolder.stepIndex] else null

        val parameters = SteamUpParameters.createSteamUpParameters(stepEntity, addon.applianceGroupId!!)

        // The name and icon are written only while a context is present and the panel is resumed.
        // Blank values leave the previous ones in place.
        if (dashboardContext != null && !mIsPaused) {

            if (parameters.programName.isNotBlank()) program.text = parameters.programName
            if (parameters.programIconUrl.isNotBlank()) GSImageLoaderManager.getInstance().loadImage(icon.context, icon, parameters.programIconUrl, Resolution.ResolutionType.HALF)

        }

        if (parameters.duration.isNotBlank()){
            // The duration is stored in seconds, so a value of "90" becomes 90000 ms.
            lastDuration = TimeUnit.SECONDS.toMillis(parameters.duration.toLong())
            updateTimerText(lastDuration)
        }
        updateTimerText(lastDuration)
    }

    private fun updateTimerText(millis: Long) {
        val context = dashboardContext
        if (context != null) time.text = DashboardUtils.formatDashboardTime(context, millis)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimerEvent(event: TimerEvent) {
        // Timer events for other addons share the bus and are ignored here.
        if (event.mAddonId == addonId) {
            lastDuration = event.milliseconds
            updateTimerText(lastDuration)
        }
    }

    internal fun setStepPreparation() {
        val context = dashboardContext
        if (context != null) {
            val preparationStepTitle = String.format(context.getString(R.string.common_dashboardcontainer_preparation_step_description), applianceCategoryName)
            setSilentStepAlert(R.drawable.ic_preparation, preparationStepTitle, true, false)
        }
    }
}
