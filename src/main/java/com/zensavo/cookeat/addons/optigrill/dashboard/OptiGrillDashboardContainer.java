package com.zensavo.cookeat.addons.optigrill.dashboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.addons.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.addons.optigrill.ble.requests.DCPManualProgram;
import com.zensavo.cookeat.addons.optigrill.utils.OptiGrillParameters;
import com.zensavo.cookeat.utils.DashboardUtils;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Resolution;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.beans.UserCookingPreference;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.ui.widget.cookingwheel.cooking.CookingWheelView;
import com.zensavo.modrecipes.ui.widget.cookingwheel.optigrill.OptiGrillCookingSections;
import com.zensavo.modrecipes.ui.widget.drawings.model.Anchor;
import com.zensavo.modrecipes.ui.widget.drawings.model.Section;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dashboard for the OptiGrill appliance.
 * Contains information relative to the cooking on the device when the dashboard is opened and
 * updates the view content (eg. timer) accordingly as soon as the OptiGrill cooking evolves.
 */
public class OptiGrillDashboardContainer extends AbsDashboardContainer
        implements CookingWheelView.CookingWheelListener {
    private TextView mTvOptiGrillCookingStep;
    private TextView mTvOptiGrillProgram;
    private CookingWheelView mCwDashboardCookingWheelView;
    private ViewGroup mViewGroupCooking;
    private ViewGroup mViewGroupManual;
    private ViewGroup mViewGroupPreheating;
    private ViewGroup mViewGroupWaitingFood;
    private ViewGroup mViewGroupCookingWheel;
    private TextView mTvOptiGrillTime;
    private LinearLayout mLinearLayoutOptiGrillTime;
    private ImageView mIvOptiGrillProgramIcon;

    private List<UserCookingPreference> mCookingPreferences = new ArrayList<>();

    private float mCookingWheelProgress;
    private boolean mCookingWheelViewCurrentlyInitializing;

    private OptigrillState mOptiGrillState = OptigrillState.NONE;
    private UserCookingPreference mCookingPreferenceTriggered;
    private long mLastDuration;

    /**
     * OptiGrill specific state for the Dashboard View.
     */
    enum OptigrillState {
        NONE, COOKING, APPLIANCE_ALERT, MANUAL_BACKING, PREHEATING, WAITING_FOOD, OPEN_LID,
        CLOSE_LID, SLEEP, KEEP_WARM, COOKING_WHEEL
    }

    /**
     * OptiGrill specific Layout modes for the Dashboard View.
     */
    enum LayoutMode {
        NONE, AUTOMATIC, MANUAL, PREHEATING, WAITING_FOOD, COOKING_WHEEL
    }

    OptiGrillDashboardContainer(long stepId, long addonId, AddonManager addonManager) {
        super(stepId, addonId, addonManager);
    }

    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        ViewGroup viewGroupSpecific = (ViewGroup) mView
                .findViewById(R.id.fl_dashboard_specific_widget_container);
        View.inflate(context, R.layout.content_optigrill_main_view, viewGroupSpecific);
        mViewGroupManual = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_manual_view);
        mViewGroupPreheating = (ViewGroup) mView
                .findViewById(R.id.v_dashboard_optigrill_preheating_view);
        mViewGroupWaitingFood = (ViewGroup) mView
                .findViewById(R.id.v_dashboard_optigrill_waiting_food_view);
        mViewGroupCooking = (ViewGroup) mView.findViewById(R.id.v_dashboard_optigrill_cooking_view);
        mViewGroupCookingWheel = (ViewGroup) mView
                .findViewById(R.id.v_dashboard_optigrill_cooking_wheel_view);
        setSpecificDashboardView(viewGroupSpecific);

        // Return the rootView of the dashboard
        return mView;
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // Guarded so that repeated resumes do not register the subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reset the triggered cooking preference
        mCookingPreferenceTriggered = null;
    }

    @Override
    public void onPause() {
        // Released at each pause; the next onResume registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    @Override
    protected void updateView() {
        super.updateView();

        AbsAddon addon = mAddonManager.getAddonForId(getAddonId());

        if (addon == null) {
            return;
        }

        // If the container is currently in an alert state, we have nothing to do here
        if (mState == STATE.ALERT) {
            return;
        }

        OptiGrillRecipeHolder holder = (OptiGrillRecipeHolder) addon.getRecipeHolder();
        if (holder.isRecipeStarted()) {
            // Assumes the step index is within the recipe's step list. A null entry leaves the
            // current layout and timer unchanged.
            RecipesStep currentRecipeStep = (RecipesStep) holder.getRecipe().getSteps().get(holder.getStepIndex());
            if (currentRecipeStep == null) {
                return;
            }
            // If the current step is a OptiGrill step : use specific views/mode to display the
            // dashboard + update UI according to the recipe step properties.
            manageDashboardForRecipeCooking(currentRecipeStep);
        } else {
            // Else, display the dashboard according to the appliance state (manual cooking).
            manageDashboardForManualCooking((OptiGrill) addon.getAppliance());
        }

        // Update UI for timer
        updateTimerText(mLastDuration);
    }

    /**
     * Manage the dashboard as it was a manual (non-recipe related) cooking.
     *
     * @param appliance the appliance triggering events
     */
    private void manageDashboardForManualCooking(OptiGrill appliance) {
        // If the appliance is in an active state, display the specific dashboard instead of the
        // no-recipe widget.
        if (mOptiGrillState != OptigrillState.NONE && mOptiGrillState != OptigrillState.SLEEP) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }

        OptiGrillState applianceState = appliance.getState();
        Context context = getDashboardContext();

        switch (mOptiGrillState) {
            case PREHEATING:
                loadLayout(LayoutMode.PREHEATING);
                break;
            case WAITING_FOOD:
                loadLayout(LayoutMode.WAITING_FOOD);
                break;
            case COOKING:
                // A connected program uses the wheel layout; any other program uses the plain
                // automatic layout. Both are filled from the same program parameters.
                OptiGrillState.Program programState = applianceState.getProgram();
                if (programState.equals(OptiGrillState.Program.CONNECTED)) {
                    loadLayout(LayoutMode.COOKING_WHEEL);
                } else {
                    loadLayout(LayoutMode.AUTOMATIC);
                }
                OptiGrillParameters optiGrillParameters = OptiGrillParameters
                        .createOptiGrillParameters(context, OptiGrill.Program
                                .fromProgramId(programState.getProgramId()));
                setViewAutomatic(optiGrillParameters);
                break;
            case APPLIANCE_ALERT:
                String description = context.getResources()
                        .getString(R.string.optigrill_dashboardcontainer_stop_failed_alert);
                setAlert(DashboardAlertWidget.AlertType.CUSTOM_ALERT, description, R.drawable.ic_alert,
                        true, false);
                break;
            case MANUAL_BACKING:
                // Manual levels pass the appliance alarm, which setViewManual relies on to decide
                // whether to show the time row.
                optiGrillParameters = OptiGrillParameters
                        .createOptiGrillParameters(context, OptiGrill.Program
                                        .fromProgramId(applianceState.getManualLevel().getManualId()),
                                appliance.getState().getAlarm());
                loadLayout(LayoutMode.MANUAL);
                setViewManual(optiGrillParameters);
                break;
            case COOKING_WHEEL:
                optiGrillParameters = OptiGrillParameters
                        .createOptiGrillParameters(context, OptiGrill.Program
                                .fromProgramId(applianceState.getProgram().getProgramId()));
                loadLayout(LayoutMode.COOKING_WHEEL);
                setViewAutomatic(optiGrillParameters);
                break;
            case NONE:
            case SLEEP:
            case KEEP_WARM:
                loadLayout(LayoutMode.NONE);
                break;
            default:
                // Do nothing
                break;
        }
    }

    /**
     * Manage the dashboard as in a recipe cooking context -> use the recipe step information.
     *
     * @param currentRecipeStep the step of the recipe to be displayed
     */
    private void manageDashboardForRecipeCooking(RecipesStep currentRecipeStep) {

        AbsAddon addon = getAddon();
        RecipesStepType.KnownType knownStepType = currentRecipeStep.getType().getKnownType();

        String applianceModel = addon != null ? addon.getApplianceGroupId() : null;
        OptiGrillParameters optiGrillParameters = null;

        if (applianceModel != null) {
            optiGrillParameters = OptiGrillParameters
                    .createOptiGrillParameters(currentRecipeStep, applianceModel);
        }

        // Only cooking steps change the layout; any other step type leaves the dashboard as it
        // was.
        if (knownStepType == RecipesStepType.KnownType.COOKING) {
            switch (mOptiGrillState) {
                case PREHEATING:
                    loadLayout(LayoutMode.PREHEATING);
                    break;
                case WAITING_FOOD:
                    loadLayout(LayoutMode.WAITING_FOOD);
                    break;
                case COOKING:
                case COOKING_WHEEL:
                    loadLayout(LayoutMode.COOKING_WHEEL);
                    if (optiGrillParameters != null) {
                        setViewAutomatic(optiGrillParameters);
                    }
                    break;
                default:
                    // No active cooking state: display the program of the recipe step
                    mCookingPreferenceTriggered = null;
                    if (optiGrillParameters != null) {
                        // Manual program
                        if (DCPManualProgram.isManualProgram(optiGrillParameters.getProgramId())) {
                            loadLayout(LayoutMode.MANUAL);
                            setViewManual(optiGrillParameters);
                        }
                        // Automatic program
                        else {
                            loadLayout(LayoutMode.AUTOMATIC);
                            setViewAutomatic(optiGrillParameters);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Event bus method receiving the timer events.
     * It therefore updates the time displayed on the dashboard according to this event.
     *
     * @param timerEvent the timer event for which to get the duration
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent timerEvent) {
        // Events for other addons are ignored. The duration is cached so that updateView can
        // redraw it after a layout change.
        if (timerEvent.mAddonId == getAddonId()) {
            mLastDuration = timerEvent.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    /**
     * Displays an alert on the cooking wheel visual if a cooking preference has been triggered
     * and if the cooking wheel layout has been loaded.
     */
    private void updateAlert() {
        Context context = getDashboardContext();
        // Both the wheel layout and a triggered preference are required. The time text is hidden
        // so that the coloured alert view takes its place.
        if (mViewGroupCookingWheel != null && mCookingPreferenceTriggered != null) {

            if (mTvOptiGrillTime != null) {
                mTvOptiGrillTime.setVisibility(View.INVISIBLE);
            }
            View alertView =
                    mViewGroupCookingWheel.findViewById(R.id.av_dashboard_optigrill_alert_view);
            alertView.setVisibility(View.VISIBLE);
            alertView.setBackgroundColor(mCookingPreferenceTriggered.getColor(context, true));
            // Uses the generic cooking-state label whenever the preference has a name. A null
            // label falls back to the state-dependent title in manageCookingStepTitle.
            String state =
                    mCookingPreferenceTriggered.getName() != null ? context.getString(R.string.optigrill_dashboardcontainer_cooking_state) : null;
            manageCookingStepTitle(state);
        }
    }

    /**
     * Manage the cooking state title to be displayed in the dashboard context.
     *
     * @param step the cooking step title to override the default "Cooking"
     */
    private void manageCookingStepTitle(String step) {
        if (mTvOptiGrillCookingStep != null) {
            if (step != null) {
                mTvOptiGrillCookingStep.setText(step);
            } else {
                // With no title override, an active cooking state shows "in progress"; every other
                // state shows the default step title.
                if (mOptiGrillState == OptigrillState.COOKING_WHEEL
                        || mOptiGrillState == OptigrillState.COOKING) {
                    mTvOptiGrillCookingStep
                            .setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
                } else {
                    mTvOptiGrillCookingStep.setText(R.string.optigrill_dashboardcontainer_cooking_step_title);
                }
            }
        }
    }

    /**
     * Formats the given time in milliseconds and displays it on the dashboard timer.
     *
     * @param totalTimeInMillis the total time left in milliseconds for which to display the time
     */
    private void updateTimerText(long totalTimeInMillis) {
        Context context = getDashboardContext();
        // The time view exists only in the manual and cooking-wheel layouts, so timer updates in
        // the other modes are dropped without error.
        if (mTvOptiGrillTime != null && context != null) {
            mTvOptiGrillTime.setText(DashboardUtils.formatDashboardTime(context, totalTimeInMillis));
        }
    }

    void setPreparationStep() {
        Context context = getDashboardContext();
        if (context != null) {
            String description =
                    String.format(context.getString(R.string.common_dashboardcontainer_preparation_step_description),
                            getApplianceCategoryName());
            setSilentStepAlert(R.drawable.ic_preparation, description, true, false);
        }
    }

    /**
     * Updates the container with the preheating state, whether it is in recipe or manual mode.
     */
    void setPreheatingStep() {
        mOptiGrillState = OptigrillState.PREHEATING;
    }

    /**
     * Updates the container with the WAITING_FOOD state, whether it is in recipe or manual mode.
     */
    void setWaitingFoodStep() {
        mOptiGrillState = OptigrillState.WAITING_FOOD;
    }

    /**
     * Updates the container with the MANUAL_BACKING state, whether it is in recipe or
     * manual mode.
     */
    void setManualBackingStep() {
        mOptiGrillState = OptigrillState.MANUAL_BACKING;
    }

    /**
     * Updates the container with the COOKING state, whether it is in recipe or manual mode.
     */
    void setCookingStep() {
        mOptiGrillState = OptigrillState.COOKING;
    }

    /**
     * Updates the container with the SLEEP state, whether it is in recipe or manual mode.
     */
    void setSleepStep() {
        // Sleep also clears the base container state, so a pending alert no longer blocks
        // updateView.
        mState = STATE.NONE;
        mOptiGrillState = OptigrillState.SLEEP;
    }

    /**
     * Updates the container with the KEEP_WARM state, whether it is in recipe or manual mode.
     */
    void setKeepWarmStep() {
        mOptiGrillState = OptigrillState.KEEP_WARM;
    }

    /**
     * Updates the container with the NONE state, whether it is in recipe or manual mode.
     */
    void setUnknownStep() {
        mOptiGrillState = OptigrillState.NONE;
    }

    /**
     * Updates the container into the COOKING_WHEEL state.
     */
    void initCookingWheelState() {
        // Entering this state again is a no-op. Without that guard, each call would reset the
        // progress to 0 and force the dashboard open again.
        if (mOptiGrillState != OptigrillState.COOKING_WHEEL) {
            mOptiGrillState = OptigrillState.COOKING_WHEEL;
            mCookingWheelProgress = 0;

            DashboardManager.getInstance().showDashboard(getAddonId());
        }
    }

    /**
     * Updates the cooking wheel anchors according to the given list of cooking preferences.
     *
     * @param cookingPreferences the preferences to fill the cooking wheel with anchors
     */
    void setCookingWheelPreferences(List<UserCookingPreference> cookingPreferences) {
        // Anchors are added only once per wheel view, because isAnchorsAlreadySet guards against
        // repeated calls. Nothing happens until initModeCookingWheel has looked up the wheel view.
        if (mCwDashboardCookingWheelView != null && !mCwDashboardCookingWheelView
                .isAnchorsAlreadySet()) {
            for (UserCookingPreference preference : cookingPreferences) {
                int colorDisabled = getDashboardContext().getResources().getColor(R.color.cooking_wheel_section_disabled);
                // Position of the anchor on the wheel: skips the first quarter, then spreads the
                // preference percentage over the remaining three quarters
                float posInRange =
                        (100f / 4) + (((float) preference
                                .getPercentInPreferencesWheel() / 4)
                                * 3.0f);
                mCwDashboardCookingWheelView.addAnchorWithValueAndColor(posInRange, preference
                        .getName(), colorDisabled, true);
            }
        }
    }

    /**
     * Sets the cooking preference triggered during the cooking.
     * The alert is only displayed if the cooking wheel has finished initializing (otherwise, it
     * would display an alert at the beginning of the process) and if the dashboard is opened.
     *
     * @param cookingPreference the cooking preference for which to set the color/details of the
     *                          alert
     */
    void setCookingAlert(UserCookingPreference cookingPreference) {
        mCookingPreferenceTriggered = cookingPreference;
        // The preference is always stored, even when nothing is shown yet. The alert is drawn now
        // only if the wheel is past initialization and the dashboard is open; otherwise
        // initModeCookingWheel shows it later.
        if (!mCookingWheelViewCurrentlyInitializing && DashboardManager.getInstance().isDashboardOpened()) {
            updateAlert();
        }
    }

    /**
     * Updates the container with the APPLIANCE_ALERT state, whether it is in recipe or manual mode.
     */
    void setApplianceAlert() {
        mOptiGrillState = OptigrillState.APPLIANCE_ALERT;
    }

    /**
     * Displays a step alert at the end of the manual baking.
     */
    void setManualBakingEnd() {

        Context context = getDashboardContext();
        if (context != null) {
            setStepAlert(R.drawable.ic_infos,
                    context.getString(R.string.optigrill_dashboardcontainer_stop_failed_alert),
                    true, false);
        }

    }

    /**
     * Manually refresh the content of the dashboard
     */
    void refresh() {
        // Skipped while paused; the next resume refresh is expected to bring the view up to date.
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Sets the progress of the cooking wheel with the given progress.
     *
     * @param progress the progress for which to set up the visual state of the wheel
     */
    public void setCookingWheelProgress(float progress) {
        // Progress is applied only in the running mode (5) and after the catch-up animation has
        // finished. Calls made while the wheel is still in mode 4 or still animating are dropped,
        // not queued.
        if (mCwDashboardCookingWheelView != null && mCwDashboardCookingWheelView.getMode() ==
                5 && !mCookingWheelViewCurrentlyInitializing) {
            mCookingWheelProgress = progress;
            mCwDashboardCookingWheelView.setProgress(progress);
        }
    }

    /**
     * Loads the different layout elements according to the mode given in parameter.
     *
     * @param layoutMode the layout mode to manage
     */
    private void loadLayout(LayoutMode layoutMode) {

        // Every state group is hidden first, so exactly one group is visible after a switch. The
        // remote-control widget is shown only in NONE mode, and only for a connectible appliance.
        mViewGroupManual.setVisibility(View.GONE);
        mViewGroupPreheating.setVisibility(View.GONE);
        mViewGroupWaitingFood.setVisibility(View.GONE);
        mViewGroupCooking.setVisibility(View.GONE);
        mViewGroupCookingWheel.setVisibility(View.GONE);

        AbsAddon addon;
        mDashboardRemoteControlWidget.setVisibility(View.GONE);

        switch (layoutMode) {
            case MANUAL:
                initModeManual();
                break;
            case PREHEATING:
                mViewGroupPreheating.setVisibility(View.VISIBLE);
                break;
            case WAITING_FOOD:
                mViewGroupWaitingFood.setVisibility(View.VISIBLE);
                break;
            case AUTOMATIC:
                mViewGroupCooking.setVisibility(View.VISIBLE);

                // Init the View's attributes
                mTvOptiGrillCookingStep = (TextView) mViewGroupCooking.findViewById(R.id
                        .tv_dashboard_optigrill_cooking_step);
                mTvOptiGrillProgram = (TextView) mViewGroupCooking.findViewById(R.id
                        .tv_dashboard_optigrill_cooking_view_program);
                mIvOptiGrillProgramIcon = (ImageView) mViewGroupCooking.findViewById(R.id
                        .iv_dashboard_optigrill_program_icon);
                break;
            case COOKING_WHEEL:
                initModeCookingWheel();
                break;
            default:
                addon = mAddonManager.getAddonForId(getAddonId());
                if (addon != null && addon.isApplianceConnectible()) {
                    mDashboardRemoteControlWidget.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Initializes the view for the manual mode
     */
    private void initModeManual() {
        mViewGroupManual.setVisibility(View.VISIBLE);

        // Init the View's attributes
        mLinearLayoutOptiGrillTime = (LinearLayout) mViewGroupManual.findViewById(R.id
                .ll_dashboard_optigrill_time);
        mTvOptiGrillTime = (TextView) mViewGroupManual.findViewById(R.id.tv_dashboard_optigrill_time);
        mTvOptiGrillProgram = (TextView) mViewGroupManual.findViewById(R.id
                .tv_dashboard_optigrill_manual_program);
        mIvOptiGrillProgramIcon = (ImageView) mViewGroupManual.findViewById(R.id
                .iv_dashboard_optigrill_program_icon);
    }

    /**
     * Initializes the view for the cooking wheel mode
     */
    private void initModeCookingWheel() {
        mViewGroupCookingWheel.setVisibility(View.VISIBLE);

        // Init the View's attributes
        mTvOptiGrillCookingStep = (TextView) mViewGroupCookingWheel.findViewById(R.id
                .tv_dashboard_optigrill_cooking_step);
        mTvOptiGrillProgram = (TextView) mViewGroupCookingWheel.findViewById(R.id
                .tv_dashboard_optigrill_cooking_wheel_program);
        mCwDashboardCookingWheelView = (CookingWheelView) mViewGroupCookingWheel.findViewById(R.id
                .cw_dashboard_cooking_wheel_view);
        mTvOptiGrillTime = (TextView) mViewGroupCookingWheel.findViewById(R.id
                .tv_dashboard_optigrill_time);

        // Set before initWithParameters, so any setCookingWheelProgress or setCookingAlert
        // arriving during initialization is held back. The flag is cleared only in progressDrawn.
        mCookingWheelViewCurrentlyInitializing = true;

        // The wheel starts in its initialization mode (4) with the on-air sections. widgetIsReady
        // later moves it to the running mode.
        List<Section> onAirSections = OptiGrillCookingSections.initOnAirSections(getDashboardContext());
        // The wheel starts in its initialization mode (4)
        mCwDashboardCookingWheelView.initWithParameters(onAirSections, 1,
                0, 4);
        mCwDashboardCookingWheelView.setListener(this);

        // Shows an alert that was triggered before this layout was built.
        // mCookingPreferenceTriggered survives layout reloads and is reset only in onResume and in
        // the idle recipe branch.
        updateAlert();
    }

    /**
     * Fill the anchors in UI by adding the corresponding amount of anchors to the cooking wheel
     */
    private void addAnchors() {
        for (UserCookingPreference cookingPreference : mCookingPreferences) {
            int colorDisabled = getDashboardContext().getResources().getColor(R.color.cooking_wheel_section_disabled);
            // Same mapping as in setCookingWheelPreferences: the first quarter is skipped and the
            // preference percentage is spread over the remaining three quarters. For example, 40%
            // maps to 55. The two formulas must stay identical for anchors to line up.
            float posInRange =
                    (100f / 4) + (((float) cookingPreference
                            .getPercentInPreferencesWheel() / 4)
                            * 3.0f);
            mCwDashboardCookingWheelView.addAnchorWithValueAndColor(posInRange,
                    cookingPreference.getName(), colorDisabled, true);
        }
    }

    /**
     * Set up the fields related to the Manual mode
     *
     * @param optiGrillParameters the parameters corresponding to the manual program started or
     *                            selected
     */
    private void setViewManual(OptiGrillParameters optiGrillParameters) {
        String programName = optiGrillParameters.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            mTvOptiGrillProgram.setText(programName);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }

        Context context = mIvOptiGrillProgramIcon.getContext();
        // The time row is hidden when there is no duration and shown again when there is one.
        if (optiGrillParameters.getDuration() == null) {
            mLinearLayoutOptiGrillTime.setVisibility(View.GONE);
        } else {
            mLinearLayoutOptiGrillTime.setVisibility(View.VISIBLE);
        }
        if (optiGrillParameters.isManualCooking()) {
            // OptiGrill Manual Levels
            int programResId = optiGrillParameters.getProgramResId();
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context,
                    programResId));
        } else {
            // DCP Manual Programs
            DCPManualProgram program = DCPManualProgram.fromProgramKey(optiGrillParameters.getProgramId());
            mIvOptiGrillProgramIcon.setImageDrawable(ContextCompat.getDrawable(context, program.getProgramIconResId()));
        }
    }

    /**
     * Set up the fields related to the Automatic mode
     *
     * @param optiGrillParameters the parameters corresponding to the automatic program started or
     *                            selected
     */
    private void setViewAutomatic(OptiGrillParameters optiGrillParameters) {
        Context context = getDashboardContext();
        String programName = optiGrillParameters.getProgramName();
        if (!TextUtils.isEmpty(programName)) {
            String programDescription = context
                    .getString(R.string.optigrill_dashboardcontainer_cookinginprogress_program,
                            programName);
            mTvOptiGrillProgram.setText(programDescription);
        } else {
            mTvOptiGrillProgram.setText(R.string.optigrill_dashboardcontainer_cookinginprogress_label);
        }

        String programResUrl = optiGrillParameters.getProgramResUrl();
        int programResId = optiGrillParameters.getProgramResId();

        GSImageLoaderManager imageLoaderManager = GSImageLoaderManager.getInstance();
        if (mIvOptiGrillProgramIcon != null) {
            // A remote image URL takes priority over the bundled resource. A negative resource id
            // means there is no icon, and the previous image is kept.
            if (programResUrl != null) {
                imageLoaderManager
                        .loadImage(context, mIvOptiGrillProgramIcon, programResUrl, Resolution.ResolutionType.HALF);
            } else if (programResId > -1) {
                imageLoaderManager
                        .loadResource(context, mIvOptiGrillProgramIcon, programResId);
            }
        }

        manageCookingStepTitle(context.getString(R.string.optigrill_dashboardcontainer_cooking_state));
    }

    /**
     * Called up by the cookingWheelView when this last is ready to be initialized e.g. displayed.
     */
    @Override
    public void widgetIsReady() {
        // Switch from the initialization mode (4) to the running mode (5)
        if (mCwDashboardCookingWheelView.getMode() == 4) {
            if (mCookingWheelViewCurrentlyInitializing) {
                if (!mCookingPreferences.isEmpty()) {
                    addAnchors();
                }
                mCwDashboardCookingWheelView.setMode(5);

                if (mCookingPreferences.isEmpty()) {
                    mCwDashboardCookingWheelView.hideAnchors();
                }
                mCwDashboardCookingWheelView.setProgress(0);
            }
        }
    }

    /**
     * Steps the wheel forward one unit per redraw until it reaches the stored progress, so the
     * wheel animates up to a value that arrived while it was initializing. Once the drawn value is
     * within one unit of the target, or initialization is already over, the flag is cleared; from
     * then on setCookingWheelProgress and setCookingAlert take effect directly.
     */
    @Override
    public void progressDrawn(float degree) {
        if (degree + 1.0f < mCookingWheelProgress && mCookingWheelViewCurrentlyInitializing) {
            mCwDashboardCookingWheelView.setProgress(degree + 1.0f);
        } else {
            mCookingWheelViewCurrentlyInitializing = false;
        }
    }

    @Override
    public void modeHasChanged(int cookingWheelMode) {
    }

    @Override
    public void anchorProgressReached(int anchorIndex, Anchor anchor) {
    }

    @Override
    public void getCurrentSection(Section section) {
    }
}
