/*
 * Shows the current step's cake factory program on a step-by-step dashboard: the program name or a
 * fallback label, then either a temperature or a program icon, plus a timer value. onCreateView
 * must run before the other methods, because it inflates the specific layout and binds the
 * lateinit views they write to. updateView reads the addon's recipe holder, builds
 * CakeFactoryParameters from the current step and fills the views. Timer values arrive as sticky
 * TimerEvents while the container is registered between onResume and onPause. lastDuration caches
 * the latest one so that updateView can redraw it.
 */
package com.zensavo.cookeat.addons.cakefactory.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavo.cookeat.R
import com.zensavo.cookeat.addons.cakefactory.utils.CakeFactoryParameters
import com.zensavo.cookeat.utils.DashboardUtils
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modrecipes.api.beans.get.RecipesStep
import com.zensavo.modrecipes.api.eventbus.TimerEvent
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CakeFactoryDashboardContainer(addonId: Long, recipeHolderId: Long, addonManager: AddonManager) : AbsDashboardContainer(addonId, recipeHolderId, addonManager) {
    private lateinit var layoutTemperature: LinearLayout
    private lateinit var layoutProgramIcon: LinearLayout
    private lateinit var tvCakeFactoryProgram: TextView
    private lateinit var tvCakeFactoryTime: TextView
    private lateinit var tvCakeFactoryTemperature: TextView
    private lateinit var ivCakeFactoryProgramIcon: ImageView
    /**
     * Last timer value received for this addon, in milliseconds; it starts at 0, so a zero time
     * shows until the first matching event arrives.
     */
    private var lastDuration: Long = 0

    override fun onResume(context: Context) {
        super.onResume(context)

        // EventBus throws when the same subscriber registers twice, so the check guards against
        // repeated onResume calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        // Released at each pause; the next onResume registers again and gets the last sticky
        // timer event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onPause()
    }

    override fun onCreateView(context: Context): View {
        super.onCreateView(context)

        // The addon layout is inflated into the base container's slot; the view lookups below find
        // their IDs inside it through mView.
        val specificDashboardView = mView.findViewById(R.id.fl_dashboard_specific_widget_container) as ViewGroup
        View.inflate(context, R.layout.content_cakefactory_specific_view, specificDashboardView)
        setSpecificDashboardView(specificDashboardView)

        layoutTemperature = mView.findViewById(R.id.ll_dashboard_cakefactory_temperature) as LinearLayout
        layoutProgramIcon = mView.findViewById(R.id.ll_dashboard_cakefactory_program_icon) as LinearLayout
        tvCakeFactoryProgram = mView.findViewById(R.id.tv_dashboard_cakefactory_program) as TextView
        tvCakeFactoryTime = mView.findViewById(R.id.tv_dashboard_cakefactory_time) as TextView
        tvCakeFactoryTemperature = mView.findViewById(R.id.tv_dashboard_cakefactory_temperature) as TextView
        ivCakeFactoryProgramIcon = mView.findViewById(R.id.iv_dashboard_cakefactory_program_icon) as ImageView

        return mView
    }

    override fun updateView() {
        super.updateView()

        val addon = mAddonManager.getAddonForId(addonId)
        // A null addon, or a holder of another type, makes this cast throw.
        val recipeHolder = addon?.recipeHolder as CakeFactoryRecipeHolder

        var step: RecipesStep? = null

        // Before the recipe starts, step stays null and is passed on as such; the blank checks
        // below then pick the fallback label.
        if (recipeHolder.isRecipeStarted) {
            val recipe = recipeHolder.recipe
            step = recipe.steps[recipeHolder.stepIndex]
        }

        val cakeFactoryParameters = CakeFactoryParameters.createCakeFactoryParameters(step, addon.applianceGroupId)
        val context = dashboardContext

        // Views are only touched while a context exists and the dashboard isn't paused; the timer
        // text at the end is written whenever a context exists.
        if (context != null && !mIsPaused) {

            if (!cakeFactoryParameters.programName.isNullOrBlank()) {
                tvCakeFactoryProgram.text = cakeFactoryParameters.programName
            } else {
                tvCakeFactoryProgram.setText(R.string.cakefactory_dashboardcontainer_cookinginprogress_label)
            }

            // Manual mode shows the temperature instead of an icon; parseInt needs an integer
            // string here, such as "180", and throws otherwise.
            if (cakeFactoryParameters.isManualMode()) {
                layoutTemperature.visibility = View.VISIBLE
                layoutProgramIcon.visibility = View.GONE
                tvCakeFactoryTemperature.text = DashboardUtils.formatDashboardTemperature(context, Integer.parseInt(cakeFactoryParameters.temperature))
            } else if (!cakeFactoryParameters.programIconUrl.isNullOrBlank()) {
                layoutTemperature.visibility = View.GONE
                layoutProgramIcon.visibility = View.VISIBLE
                GSImageLoaderManager.getInstance().loadImage(ivCakeFactoryProgramIcon.context, ivCakeFactoryProgramIcon, cakeFactoryParameters.programIconUrl, Resolution.ResolutionType.HALF)
            }
        }

        // Redraws the cached value so a refreshed view shows the last time without waiting for the
        // next event.
        updateTimerText(lastDuration)
    }

    /**
     * With sticky set, the latest TimerEvent is delivered as soon as the container registers; MAIN
     * runs the handler on the UI thread so the TextView can be set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTimerEvent(event: TimerEvent) {
        // Events for other addons are ignored, so several dashboards can share the default bus.
        if (event.mAddonId == addonId) {
            lastDuration = event.milliseconds
            updateTimerText(lastDuration)
        }
    }

    /**
     * Formats the preparation description with the appliance category name and shows it as a
     * silent alert; without a context nothing is shown.
     */
    fun setStepPreparation() {
        val context = dashboardContext
        if (context != null) {
            val description = String.format(context.getString(R.string.common_dashboardcontainer_preparation_step_description), applianceCategoryName)
            setSilentStepAlert(R.drawable.ic_preparation, description, true, false)
        }
    }

    /* PRIVATE METHODS */

    private fun updateTimerText(milliseconds: Long) {
        // Without a context the text is skipped, but onTimerEvent has already stored the value, so
        // a later updateView still shows it.
        val context = dashboardContext

        if (context != null) {
            tvCakeFactoryTime.text = DashboardUtils.formatDashboardTime(context, milliseconds)
        }
    }
}
