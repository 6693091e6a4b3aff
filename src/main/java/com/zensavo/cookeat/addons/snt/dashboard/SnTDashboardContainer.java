/*
 * Shows the current program name, program icon and remaining time on the addon's dashboard. The
 * container subscribes to EventBus only between onResume and onPause. Timer events posted by the
 * recipe holder arrive on the main thread, and only those carrying this addon's id update the
 * time. updateView re-reads the current step through an AddonManager lookup by addon id.
 * mLastDuration keeps the latest duration so a redraw can show it again.
 */
package com.zensavo.cookeat.addons.snt.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.snt.SnTConstants;
import com.zensavo.cookeat.addons.snt.utils.SnTParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SnTDashboardContainer extends AbsDashboardContainer {

    private TextView mTvSntProgram;
    private TextView mTvSntTime;
    private ImageView mIvSntProgramIcon;

    /**
     * Latest timer duration in milliseconds received for this addon. It stays 0 until the first
     * matching event arrives.
     */
    private long mLastDuration = 0;

    SnTDashboardContainer(long addonId, long recipeHolderId, AddonManager addonManager) {
        super(addonId, recipeHolderId, addonManager);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // The guard avoids registering twice, which EventBus rejects with an error. Because the
        // subscriber is sticky, registering immediately delivers the most recent sticky
        // TimerEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Released at each pause; the next onResume registers again and gets the last sticky
        // timer event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    public View onCreateView(Context context) {
        // The lookups below read mView, so the superclass must create it first.
        super.onCreateView(context);

        ViewGroup specificContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        // The three views found below come from this specific layout, which is inflated into the
        // shared container.
        View.inflate(context, R.layout.content_snt_specific_view, specificContainer);
        setSpecificDashboardView(specificContainer);

        mTvSntProgram = (TextView) mView.findViewById(R.id.tv_dashboard_snt_program);
        mTvSntTime = (TextView) mView.findViewById(R.id.tv_dashboard_snt_time);
        mIvSntProgramIcon = (ImageView) mView.findViewById(R.id.iv_dashboard_snt_program_icon);

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();
        final AbsAddon addon = mAddonManager.getAddonForId(getAddonId());
        SnTRecipeHolder recipeHolder = (SnTRecipeHolder) addon.getRecipeHolder();

        // Before the recipe starts, a null step is passed to createSnTParameters.
        RecipesStep currentStep = recipeHolder.isRecipeStarted()
                ? recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex()) : null;
        SnTParameters parameters = SnTParameters.createSnTParameters(currentStep, addon.getApplianceGroupId());

        // Program text and icon change only while a context exists and the container is not
        // paused. The timer text below is refreshed regardless, under its own checks.
        if (getDashboardContext() != null && !mIsPaused) {
            if (!TextUtils.isEmpty(parameters.getProgramName())) {
                mTvSntProgram.setText(parameters.getProgramName());
            } else {
                mTvSntProgram.setText(R.string.snt_dashboardcontainer_cookinginprogress_label);
            }
            if (parameters.getProgramId() != null) {
                // The program id must match the name of a PROGRAMS constant, since Enum.valueOf
                // throws otherwise. When the id is null, the previous icon stays.
                mIvSntProgramIcon.setImageResource(SnTConstants.PROGRAMS.valueOf(parameters.getProgramId()).getIconDrawableResId());
            }
        }
        updateTimerText(mLastDuration);
    }

    /**
     * Updates the displayed time when the recipe holder posts the current timer duration.
     * @param timerEvent The event carrying the duration in milliseconds of the current timer.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        // Events belonging to other addons are ignored, since the holder tags each event with its
        // addon id.
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    /**
     * Defines the step as: preparing the snt.
     */
    void setStepPreparation() {
        if (getDashboardContext() != null) {
            // The preparation message is formatted with the appliance category name. Nothing is
            // shown when there is no context.
            setSilentStepAlert(R.drawable.ic_preparation, String.format(
                    getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description),
                    getApplianceCategoryName()), true, false);
        }
    }

    private void updateTimerText(long duration) {
        // mTvSntTime is null until onCreateView runs. Events that arrive earlier only update
        // mLastDuration.
        if (mTvSntTime != null && getDashboardContext() != null) {
            mTvSntTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), duration));
        }
    }
}
