/*
 * Shows the live state of an air fryer on the step-by-step recipe dashboard. onCreateView inflates
 * the appliance-specific layout into the base container and caches its rows and labels. updateView
 * then reads the addon's recipe holder and appliance, derives a temperature, a brewing flag, a
 * program label and a display mode, and applies texts and row visibility. The remaining time kept
 * in mLastDuration has two writers: the appliance's own countdown while it is ready, and
 * TimerEvents for this addon, which arrive on the main thread only between onResume and onPause.
 */
package com.zensavo.cookeat.addons.actifry.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.actifry.ActifryConstants;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.utils.ActifryParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActifryDashboardContainer extends AbsDashboardContainer {

    private LinearLayout mLlActifryBrewingStatus;
    private LinearLayout mLlActifryTemperature;
    private LinearLayout mLlActifryTime;
    private LinearLayout mLlActifryProgramIcon;
    private TextView mTvActifryProgram;
    private TextView mTvActifryBrewingStatus;
    private TextView mTvActifryTemperature;
    private TextView mTvActifryTime;
    private ImageView mIvActifryProgramIcon;

    // Last known remaining time, in milliseconds
    private long mLastDuration = 0;

    ActifryDashboardContainer(long addonId, long recipeId, AddonManager addonManager) {
        super(addonId, recipeId, addonManager);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // Checking first keeps a repeated onResume from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Unregisters before the base pause, so no timer event reaches the view once the container
        // is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        // mView is created by the base onCreateView, so the Actifry layout is inflated into its
        // generic widget container; the view fields below stay null until this method has run.
        final ViewGroup mainContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_actifry_specific_view, mainContainer);

        setSpecificDashboardView(mainContainer);

        mLlActifryBrewingStatus = (LinearLayout) mView.findViewById(R.id.ll_dashboard_actifry_brewing_status);
        mLlActifryTemperature = (LinearLayout) mView.findViewById(R.id.ll_dashboard_actifry_temperature);
        mLlActifryTime = (LinearLayout) mView.findViewById(R.id.ll_dashboard_actifry_time);
        mLlActifryProgramIcon = (LinearLayout) mView.findViewById(R.id.ll_dashboard_actifry_program_icon);
        mTvActifryProgram = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_program);
        mTvActifryBrewingStatus = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_brewing_status);
        mTvActifryTemperature = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_temperature);
        mTvActifryTime = (TextView) mView.findViewById(R.id.tv_dashboard_actifry_time);
        mIvActifryProgramIcon = (ImageView) mView.findViewById(R.id.iv_dashboard_actifry_program_icon);

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();

        final AbsAddon addon = mAddonManager.getAddonForId(getAddonId());

        // Both casts assume the addon for this id is an Actifry addon with an Actifry appliance.
        ActifryRecipeHolder recipeHolder = (ActifryRecipeHolder) addon.getRecipeHolder();
        Actifry appliance = (Actifry) addon.getAppliance();

        final RecipesStep currentStep;
        // Before the recipe starts there is no current step, and the parameters are built from a
        // null step.
        if (recipeHolder.isRecipeStarted()) {
            currentStep = recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex());
        } else {
            currentStep = null;
        }
        ActifryParameters actifryParameters = ActifryParameters.createActifryParameters(currentStep, appliance.getApplianceGroupId());

        int temperature = 0;
        try {
            temperature = Integer.parseInt(actifryParameters.getTemperature());
        } catch (Exception e) {
            // An unparsable temperature stays at 0
        }

        boolean isBrewing = false;
        // When the appliance is not ready, mLastDuration keeps the value from the last timer
        // event; when it is ready, its remaining seconds replace it (90 s becomes 90000 ms), and
        // blade speed above zero counts as brewing.
        if (appliance.isReady()) {
            // When the appliance is ready, we get the duration from the appliance
            mLastDuration = TimeUnit.SECONDS.toMillis(appliance.getTotalRemainingTime());

            isBrewing =  appliance.getBladeSpeed() > 0;
        }

        // Hide the NoRecipeWidget while the appliance is cooking
        if (!mIsPaused
                && mState == STATE.NONE
                && appliance != null
                && appliance.isReady()
                && appliance.getTotalRemainingTime() > 0) {
            // This only happens with no alert state, when not paused and with time left on the
            // appliance; otherwise the widgets keep the visibility the base class gave them.
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }

        // The mode starts from connection state. A started recipe whose step names a valid Genius
        // program overrides it, and a manual-mode program narrows that to GENIUS_MANUAL, whether
        // or not the appliance is connected.
        ActifryMode mode = ActifryMode.NOT_CONNECTED;
        if (appliance.isReady()) {
            mode = ActifryMode.CONNECTED;
        }

        if (recipeHolder.isRecipeStarted() && ActifryConstants.GeniusPrograms.isValidEnum(actifryParameters.getProgramId())) {
            mode = ActifryMode.GENIUS_WITH_PROGRAM;
            if (ActifryConstants.GeniusPrograms.isGeniusManualMode(actifryParameters.getProgramId())) {
                mode = ActifryMode.GENIUS_MANUAL;
            }
        }

        // Texts are written only while a context exists and the dashboard is not paused; the timer
        // text and row visibility below have their own checks.
        if (getDashboardContext() != null && !mIsPaused) {
            mTvActifryTemperature.setText(DashboardUtils.formatDashboardTemperature(getDashboardContext(), temperature));
            mTvActifryBrewingStatus.setText(getDashboardContext().getString(isBrewing ? R.string.actifry_dashboardcontainer_brewing_active_label :
                    R.string.actifry_dashboardcontainer_brewing_inactive_label));
            // Label priority is the step's program name, then the in-preparation label when the
            // ready appliance has paused cooking, and otherwise the cooking-in-progress label.
            if(!TextUtils.isEmpty(actifryParameters.getProgramName())){
                mTvActifryProgram.setText(actifryParameters.getProgramName());
            } else if(appliance.isReady() && appliance.isPauseCooking()){
                mTvActifryProgram.setText(R.string.actifry_dashboardcontainer_cookinginpreparation_label);
            } else {
                mTvActifryProgram.setText(R.string.actifry_dashboardcontainer_cookinginprogress_label);
            }

            if (mode == ActifryMode.GENIUS_WITH_PROGRAM) {
                // The program id already passed isValidEnum, so valueOf resolves it to a program
                // and its icon.
                mIvActifryProgramIcon.setImageResource(ActifryConstants.GeniusPrograms.valueOf(actifryParameters.getProgramId()).getIconDrawableResId());
            }
        }

        // Runs even when paused, showing whichever source last wrote mLastDuration.
        updateTimerText(mLastDuration);
        setWidgetVisibility(mode);
    }

    @Override
    protected void setAlert(DashboardAlertWidget.AlertType type) {
        // While a custom sticky alert is shown, it is reapplied instead of being replaced by the
        // new type.
        if (mState == STATE.ALERT && mLastAlert != null && mLastAlert == DashboardAlertWidget.AlertType.CUSTOM_STICKY_ALERT) {
            setAlert(mLastAlert, false);
        } else {
            super.setAlert(type);
        }
    }

    /**
     * Maps each mode to the rows shown, and the time row is visible in every named mode. Nothing
     * changes while paused, so rows keep their last state.
     */
    private void setWidgetVisibility(ActifryMode mode) {
        if(mIsPaused){
            return;
        }
        switch (mode) {
            case NOT_CONNECTED:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;

            case CONNECTED:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.VISIBLE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;

            case RECIPE_IN_PROGRESS:
            case GENIUS_MANUAL:
                mLlActifryProgramIcon.setVisibility(View.GONE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.VISIBLE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;

            case GENIUS_WITH_PROGRAM:
                mLlActifryProgramIcon.setVisibility(View.VISIBLE);
                mLlActifryBrewingStatus.setVisibility(View.GONE);
                mLlActifryTemperature.setVisibility(View.GONE);
                mLlActifryTime.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so it may touch views; events for other addons are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        if (event.mAddonId == getAddonId()) {
            // Saves last duration to display on the next view update
            mLastDuration = event.milliseconds;
            updateTimerText(event.milliseconds);
        }
    }

    /**
     * Called by the recipe holder when a preparation step begins. It shows a silent alert with the
     * preparation icon, whose text is filled with the appliance category name.
     */
    public void changedStepStateToPreparation() {
        if(getDashboardContext() != null) {
            setSilentStepAlert(R.drawable.ic_preparation,
                    String.format(getDashboardContext().getString(R.string.common_dashboardcontainer_preparation_step_description),
                            getApplianceCategoryName()), true, false);
        }
    }

    /**
     * Timer events can arrive before onCreateView has run or without a dashboard context, hence
     * the guard.
     */
    private void updateTimerText(long milliseconds) {
        // Time view and dashboard context should not be null
        if(mTvActifryTime != null && getDashboardContext() != null) {
            mTvActifryTime.setText(DashboardUtils.formatDashboardTime(getDashboardContext(), milliseconds));
        }
    }

    /**
     * Display modes picked by updateView; each one selects a set of visible rows in
     * setWidgetVisibility.
     */
    private enum ActifryMode {
        NOT_CONNECTED,
        CONNECTED,
        RECIPE_IN_PROGRESS,
        GENIUS_WITH_PROGRAM,
        GENIUS_MANUAL
    }
}
