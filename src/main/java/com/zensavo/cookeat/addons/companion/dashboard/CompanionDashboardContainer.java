/*
 * Runs the step-by-step dashboard for a Companion appliance add-on. It picks which dashboard
 * widgets are visible from a step state, and it feeds program selection, motor speed, temperature,
 * keep-warm and duration into a cooking widget. updateView dispatches on connection type: IoT
 * values come from the appliance object, and BLE values come from the live appliance when it is
 * ready or else from the current recipe step's operation parameters. IoT cooking statuses pass
 * through a chain (step type, then mode, then error and status) that ends in a step setter, which
 * records the state through setStepState. Timer events arrive from the event bus only between
 * onResume and onPause, and they store the last time that later operation updates reuse.
 */
package com.zensavo.cookeat.addons.companion.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.companion.CompanionAppliance;
import com.zensavo.cookeat.addons.companion.CompanionRecipeHolder;
import com.zensavo.cookeat.addons.companion.beans.CompanionBleAppliance;
import com.zensavo.cookeat.addons.companion.beans.CompanionOperationStatus;
import com.zensavo.cookeat.addons.companion.iot.CompanionIotAddonAppliance;
import com.zensavo.cookeat.addons.companion.utils.CompanionAlarmUtils;
import com.zensavo.cookeat.addons.companion.utils.CompanionBleUtils;
import com.zensavo.modrecipes.api.beans.get.RecipesOperation;
import com.zensavo.modrecipes.api.beans.get.RecipesParameter;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.iot.CookingStatus;
import com.zensavo.modrecipes.api.beans.iot.IotStep;
import com.zensavo.modrecipes.api.beans.iot.IotStepType;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.api.utils.RecipesUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertUtils;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget;

import io.realm.RealmList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanionDashboardContainer extends AbsDashboardContainer {

    /**
     * Selects the dashboard layout in setStepState; COOKING_ALERT and IOT_ERROR_ALERT both lead to
     * showAlertMode, and NONE changes no visibility.
     */
    private enum StepState {
        NONE,
        COOKING_MANUAL,
        COOKING_RECIPE,
        COOKING_ALERT,
        IOT_ERROR_ALERT,
        PREPARATION;
    }

    private CompanionCookingWidget mCompanionCookingWidget;

    /**
     * Last timer value in milliseconds for this add-on, or -1 until a TimerEvent arrives;
     * setOperationInfo shows this instead of the operation status's own duration.
     */
    private long mLastDuration = -1;

    /**
     * Recorded even while paused, so that updateView can reapply it through setStepState once the
     * container is active again.
     */
    private StepState mStepState;

    public CompanionDashboardContainer(long addonId, long remoteControlId, CompanionCookingWidget dashboardCookingWidget, AddonManager addonManager) {
        super(addonId, remoteControlId, addonManager);
        mCompanionCookingWidget = dashboardCookingWidget;
        // Starting at NONE means no cooking layout is chosen until a status or update selects one.
        mStepState = StepState.NONE;
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // EventBus throws if the same subscriber registers twice, so repeated resumes are guarded;
        // because onTimerEvent is sticky, registering also redelivers the last TimerEvent and
        // restores mLastDuration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
        // An alert step state is dropped on pause, so the next updateView reapplies NONE and does
        // not reopen the alert layout; IOT_ERROR_ALERT is kept and comes back after resume.
        if (mStepState == StepState.COOKING_ALERT) {
            mStepState = StepState.NONE;
        }
    }

    /**
     * Initialise the view for the current addon with the given context
     *
     * @param context context of the application
     * @return root ViewGroup of this holder's layout
     */
    @Override
    public View onCreateView(Context context) {
        super.onCreateView(context);

        // The base layout provides a holder for add-on-specific widgets; registering it lets the
        // show*Mode methods toggle it through getSpecificDashboardView.
        ViewGroup specificDashboardContainer = (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);
        setSpecificDashboardView(specificDashboardContainer);

        // A null inflate result leaves the specific container empty, while the container itself is
        // still toggled by the mode methods.
        View cookingWidgetView = mCompanionCookingWidget.inflate(context, specificDashboardContainer);
        if (cookingWidgetView != null) {
            specificDashboardContainer.addView(cookingWidgetView);
        }

        return mView;
    }

    @Override
    protected void updateView() {
        super.updateView();

        // Without an add-on or appliance for this id, only the base view update applies.
        AbsAddon addon = mAddonManager.getAddonForId(getAddonId());
        if (addon == null) {
            return;
        }

        AddonAppliance addonAppliance = addon.getAppliance();
        if (addonAppliance == null) {
            return;
        }

        // Every connection type other than IOT takes the BLE path, and the casts require the
        // add-on to carry the Companion appliance and recipe holder types.
        switch (addonAppliance.getConnectionType()) {
            case IOT:
                updateIotView((CompanionIotAddonAppliance) addonAppliance, (CompanionRecipeHolder) addon.getRecipeHolder(), addon.getConnectionHolder());
                break;
            default:
                updateBleView((CompanionBleAppliance) addonAppliance, (CompanionRecipeHolder) addon.getRecipeHolder());
                break;
        }
    }

    private void updateBleView(CompanionBleAppliance bleAppliance, CompanionRecipeHolder recipeHolder) {
        // A ready appliance reports its own operation status; otherwise the values shown come from
        // the recipe step the holder points at.
        if (bleAppliance.isReady()) {
            updateBleViewConnected(bleAppliance, recipeHolder);
        } else {
            updateBleViewNotConnected(bleAppliance, recipeHolder);
        }
    }

    private void updateBleViewConnected(CompanionBleAppliance bleAppliance, CompanionRecipeHolder recipeHolder) {
        // In idle state the cooking widget keeps whatever it last showed.
        if (CompanionBleUtils.isInIdleState(bleAppliance)) {
            return;
        }
        boolean isKeepingWarm = CompanionBleUtils.isKeepingWarm(bleAppliance);
        boolean isAlarmRunning = CompanionAlarmUtils.isAlarmRunning(recipeHolder);

        // With no application step id the appliance runs outside a recipe, so manual mode is
        // forced whatever mStepState held.
        if (bleAppliance.getApplicationStepId() == null) {
            setStepState(StepState.COOKING_MANUAL);
            CompanionOperationStatus status = CompanionBleUtils.createOperationStatus(bleAppliance);
            setOperationInfo(status, isKeepingWarm, isAlarmRunning);
        } else {
            // While the base container is in ALERT state, neither the layout nor the cooking
            // widget is touched, so a shown alert is not covered by cooking values.
            if (mState != STATE.ALERT) {
                setStepState(mStepState);
                CompanionOperationStatus status = CompanionBleUtils.createOperationStatus(bleAppliance);
                setOperationInfo(status, isKeepingWarm, isAlarmRunning);
            }
        }
    }

    private void updateBleViewNotConnected(CompanionBleAppliance bleAppliance, CompanionRecipeHolder recipeHolder) {
        // Unlike the connected path, the values below are still written to the widget during an
        // alert; only the layout switch is skipped.
        if (mState != STATE.ALERT) {
            setStepState(mStepState);
        }

        RecipesOperation operation;
        RealmList<RecipesParameter> parameters;
        // Any failure in this chain (null recipe, step index out of range, empty operation list)
        // ends the update silently; only the first operation for the appliance group is used.
        try {
            RecipesStep step = recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex());
            List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, bleAppliance.getApplianceGroupId());

            operation = operations.get(0);
            parameters = operation.getParameters();
        } catch (Exception e) {
            // No recipe, no step or no operation for this appliance group
            return;
        }

        String program = operation.getProgram().getKey();
        CompanionAppliance.Selection selection = CompanionAppliance.Selection.fromParsedStepIdDb(program);

        // Parameters are looked up by key in the step's operation; if DURATION parses to 90
        // seconds, the widget receives 90000 ms below.
        String speedAsString = RecipesUtils.findParameterValue(parameters, "SPEED");
        CompanionAppliance.CompanionMotorSpeed motorSpeed = CompanionAppliance.CompanionMotorSpeed.fromParsedStepValue(speedAsString);

        String temperatureAsString = RecipesUtils.findParameterValue(parameters, "TEMPERATURE");
        int temperature = RecipesUtils.parseIntOrZero(temperatureAsString);

        String durationAsString = RecipesUtils.findParameterValue(parameters, "DURATION");
        int durationSeconds = RecipesUtils.parseIntOrZero(durationAsString);
        long durationMillis = TimeUnit.SECONDS.toMillis(durationSeconds);

        boolean isKeepingWarm = CompanionBleUtils.isKeepingWarm(bleAppliance);
        boolean isAlarmRunning = CompanionAlarmUtils.isAlarmRunning(recipeHolder);
        // This path passes the recipe's planned duration directly rather than mLastDuration.
        mCompanionCookingWidget.updateView(isKeepingWarm, selection, motorSpeed, temperature, durationMillis, isAlarmRunning);
    }

    private void updateIotView(CompanionIotAddonAppliance iotAddonAppliance, CompanionRecipeHolder recipeHolder, ConnectionHolder connectionHolder) {
        // The base IoT handling runs first; the stored step state is then reapplied without the
        // ALERT guard that the BLE paths use.
        super.updateIotView(connectionHolder);

        setStepState(mStepState);

        // Keep-warm is read from the appliance's reported status rather than from a BLE utility.
        boolean isKeepingWarm = CookingStatus.Status.KEEP_WARM.equals(iotAddonAppliance.getStatus());

        boolean isAlarmRunning = CompanionAlarmUtils.isAlarmRunning(recipeHolder);
        CompanionOperationStatus status = new CompanionOperationStatus(iotAddonAppliance.getProgramSelection(), iotAddonAppliance.getMotorSpeed(), iotAddonAppliance.getTemperature(), iotAddonAppliance.getDuration());
        setOperationInfo(status, isKeepingWarm, isAlarmRunning);
    }

    @Override
    public void reset() {
        super.reset();
        // Only the field is cleared, not the layout; setStepState is not called, so visibility
        // stays as the base reset leaves it.
        mStepState = StepState.NONE;
    }

    @Override
    public void onNewCookingStatus(CookingStatus cookingStatus) {
        // The base class processes the status before the step logic runs; several setters below
        // also call refreshView, so one status can refresh the view more than once.
        super.onNewCookingStatus(cookingStatus);
        manageCookingStatusStepType(cookingStatus);
        refreshView();
    }

    /**
     * A PREPARATION step selects preparation mode, and a COOKING step or a missing step falls
     * through to mode handling; any other step type key leaves the state unchanged.
     */
    private void manageCookingStatusStepType(CookingStatus cookingStatus) {
        IotStep currentStep = cookingStatus.getCurrentStep();
        if (currentStep != null) {
            IotStepType type = currentStep.getType();
            if (type.getKey().equals("PREPARATION")) {
                setStepPreparation();
            } else if (type.getKey().equals("COOKING")) {
                manageCookingStatusMode(cookingStatus);
            }
        } else {
            manageCookingStatusMode(cookingStatus);
        }
    }

    /**
     * For the four cooking modes, no current recipe means manual cooking and a recipe leads on to
     * error and status handling; any other mode, or a null mode, resets the step state.
     */
    private void manageCookingStatusMode(CookingStatus cookingStatus) {
        CookingStatus.Mode cookingStatusMode = cookingStatus.getMode();
        if (cookingStatusMode != null) {
            switch (cookingStatusMode) {
                case MANUAL:
                case PROGRAM:
                case RECIPE:
                case INGREDIENT_COOKING:
                    if (cookingStatus.getCurrentRecipe() == null) {
                        setStepCookingManual();
                    } else {
                        manageCookingStatusStatus(cookingStatus);
                    }
                    break;

                default:
                    reset();
                    break;
            }
        } else {
            reset();
        }
    }

    private void manageCookingStatusStatus(CookingStatus cookingStatus) {
        String errorCode = cookingStatus.getError();
        // An error code takes precedence over the cooking status; the message combines the
        // appliance category name and the code.
        if (errorCode != null) {
            String errorMessage = getDashboardContext().getString(R.string.common_dashboardcontainer_error_defect_withcode, getApplianceCategoryName(), errorCode);
            setIotErrorAlert(errorMessage);
        } else {
            CookingStatus.Status cookingStatusStatus = cookingStatus.getCurrentStatus();
            if (cookingStatusStatus != null) {
                switch (cookingStatusStatus) {
                    // An ALERT without a description changes nothing, a null status changes
                    // nothing, and any status not listed below stops the recipe through
                    // setRecipeStopped.
                    case ALERT:
                        String alertDescription = cookingStatus.getAlertDescription();
                        if (alertDescription != null) {
                            setStepCookingAlert(alertDescription);
                        }
                        break;

                    case COOKING:
                    case PAUSED:
                    case READY:
                    case WARMING:
                    case DEPRESSURIZATION:
                        setStepCookingRecipe();
                        break;

                    case DONE:
                        setStepDone();
                        break;

                    default:
                        setRecipeStopped();
                        break;
                }
            }
        }
    }

    private void setIotErrorAlert(String alertDescription) {
        // Unlike COOKING_ALERT, this state survives onPause, so the error layout returns after
        // resume.
        setStepState(StepState.IOT_ERROR_ALERT);
        setAlert(DashboardAlertUtils.getCustomAlertType(true), alertDescription, R.drawable.ic_alerte, true, true);
        refreshView();
    }

    // /////////////////////////////////////////////////// //
    // ////////////////// STEP INTERFACE ///////////////// //
    // /////////////////////////////////////////////////// //

    private void setStepCookingAlert(String alertDescription) {
        setStepState(StepState.COOKING_ALERT);
        // The alert text is passed on to the base class's alarm warning before the view refreshes.
        setAlarmWarning(alertDescription);
        refreshView();
    }

    /**
     * Set the current step status to cooking for a recipe
     */
    public void setStepCookingRecipe() {
        setStepState(StepState.COOKING_RECIPE);
        refreshView();
    }

    /**
     * Set the current step status to manual cooking
     */
    public void setStepCookingManual() {
        setStepState(StepState.COOKING_MANUAL);
        refreshView();
    }

    /**
     * Set the current step status to done and show the step done alert
     */
    public void setStepDone() {
        // Done reuses COOKING_ALERT, so it is cleared on pause; the state is set even when there
        // is no context to build the alert text, and no refresh follows here.
        setStepState(StepState.COOKING_ALERT);
        if (getDashboardContext() != null) {
            setStepAlert(R.drawable.ic_step_done, getDashboardContext().getString(R.string.companion_dashboardcontainer_step_done_description), false, false);
        }
    }

    private void setRecipeStopped() {
        // Resetting clears both base state and step state, and the refresh then redraws from NONE.
        reset();
        refreshView();
    }

    public void setSmartRecipeAlert() {
        // All three alert setters do nothing without a dashboard context, since each needs it to
        // resolve its string.
        if (getDashboardContext() != null) {
            setSilentStepAlert(R.drawable.ic_alerte, getDashboardContext().getString(R.string.companion_dashboardcontainer_appliance_smart), true, false);
        }
    }

    public void setStepPreparation() {
        setStepState(StepState.PREPARATION);
        refreshView();
    }

    public void setLidOpenedAlert() {
        if (getDashboardContext() != null) {
            setStepAlert(R.drawable.ic_alerte, getDashboardContext().getString(R.string.companion_dashboardcontainer_lid_open, getApplianceCategoryName()), true, false);
        }
    }

    public boolean isShowingAlert() {
        // True only when the base container is in ALERT state and the last alert shown was of the
        // custom type.
        return mState == STATE.ALERT && mLastAlert == DashboardAlertWidget.AlertType.CUSTOM_ALERT;
    }

    // /////////////////////////////////////////////////// //
    // //////////////////// PRIVATE ////////////////////// //
    // /////////////////////////////////////////////////// //

    private void setStepState(StepState stepState) {
        mStepState = stepState;
        // The state is stored before the pause check, so a choice made while paused is applied
        // later when updateView calls this again with mStepState.
        if (mIsPaused) {
            return;
        }
        switch (stepState) {
            case NONE:
                break;
            case COOKING_MANUAL:
                showManualMode();
                break;
            case COOKING_RECIPE:
                showRecipeMode();
                break;
            case COOKING_ALERT:
                showAlertMode();
                break;
            case PREPARATION:
                showPreparationMode();
                break;
            case IOT_ERROR_ALERT:
                showAlertMode();
                break;
        }
    }

    private void setOperationInfo(CompanionOperationStatus operationStatus, boolean isKeepingWarm, boolean isAlarmRunning) {
        // Widget updates are skipped before the view exists or while paused; a null status resets
        // the widget to unknown selection, motor off, temperature 0, duration -1 and no keep-warm.
        if (mView == null || mIsPaused) {
            return;
        }

        if (operationStatus == null) {
            mCompanionCookingWidget.updateView(false, CompanionAppliance.Selection.UNKNOWN, CompanionAppliance.CompanionMotorSpeed.OFF, 0, -1, isAlarmRunning);
        } else {
            mCompanionCookingWidget.updateView(isKeepingWarm, operationStatus.getSelection(), operationStatus.getMotorSpeed(), operationStatus.getTemperature(), mLastDuration, isAlarmRunning);
        }
    }

    /**
     * Manual mode hides the step indicator and the IoT widget and replaces the title with the
     * manual-mode text.
     */
    private void showManualMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mStepIndicatorView.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);

        mRecipeTitleView.setVisibility(View.VISIBLE);
        mRecipeTitleView.setText(mRecipeTitleView.getContext().getString(R.string.common_dashboardcontainer_manual_mode_title));

        View specificDashboardView = getSpecificDashboardView();
        if (specificDashboardView != null) {
            specificDashboardView.setVisibility(View.VISIBLE);
        }

        mCompanionCookingWidget.show();
    }

    /**
     * Recipe mode keeps the current recipe title text and shows the step indicator alongside the
     * cooking widget.
     */
    private void showRecipeMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);

        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.VISIBLE);

        View specificDashboardView = getSpecificDashboardView();
        if (specificDashboardView != null) {
            specificDashboardView.setVisibility(View.VISIBLE);
        }

        mCompanionCookingWidget.show();
    }

    @Override
    public void showAlertMode() {
        super.showAlertMode();

        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.VISIBLE);

        mCompanionCookingWidget.hide();
    }

    private void setTime(long milliseconds) {
        // Only the time display changes; the remaining widget values stay as last set.
        mCompanionCookingWidget.updateTime(milliseconds);
    }

    /**
     * Delivery on the main thread allows direct view changes, and sticky delivery passes the most
     * recent event on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTimerEvent(TimerEvent event) {
        if (mView == null) {
            return;
        }

        // Events for other add-ons are ignored; the value is stored before it is displayed so
        // later setOperationInfo calls show the same time.
        if (event.mAddonId == getAddonId()) {
            long milliseconds = event.milliseconds;

            mLastDuration = milliseconds;
            setTime(milliseconds);
        }
    }
}
