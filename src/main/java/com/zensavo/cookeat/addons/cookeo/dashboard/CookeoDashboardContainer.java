/*
 * Drives the appliance-specific part of a step-by-step recipe dashboard: it inflates a program
 * panel and a progression widget into the base container's view, then keeps them in step with
 * connection, cooking-status and timer updates. updateView chooses the IOT or BLE path from the
 * appliance's connection type. Both paths turn the current recipe step into a program (the IOT
 * path uses the appliance's own program when there is no recipe), then set the time label, the
 * title and the animation. They then apply the shared mCookeoState and mProgress and rewrite the
 * timer from mLastDuration. The state setters store that shared state and then call refreshView,
 * and onCreateView has to run before any update because it assigns the view fields.
 */
package com.zensavo.cookeat.addons.cookeo.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.cookeo.CookeoAppliance;
import com.zensavo.cookeat.addons.cookeo.CookeoConstants;
import com.zensavo.cookeat.addons.cookeo.CookeoUtils;
import com.zensavo.cookeat.addons.cookeo.ble.beans.CookeoBleAppliance;
import com.zensavo.cookeat.addons.cookeo.iot.CookeoIotAddonAppliance;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.modrecipes.api.beans.get.RecipesProgram;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.get.RecipesStep;
import com.zensavo.modrecipes.api.beans.get.RecipesStepType;
import com.zensavo.modrecipes.api.beans.iot.CookingStatus;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.TimerEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonAppliance;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertUtils;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookeoDashboardContainer extends AbsDashboardContainer {
    /**
     * Decides whether the program panel or the progression widget is visible; OPEN_LID and
     * CLOSE_LID also replace the title and animation in updateStepElements, whatever the current
     * step is.
     */
    public enum CookeoState { COOKING, PREHEATING, DEPRESSURING, OPEN_LID, CLOSE_LID }

    /**
     * Comes from the constructor; it is shown for PREHEATING and DEPRESSURING, and both update
     * paths pass it mCookeoState and mProgress on every redraw.
     */
    private CookeoProgressionWidget mCookeoProgressionWidget;

    /**
     * Assigned in onCreateView and null until then; only mTvProgramTimeValue is null-checked
     * before use, so the other fields need the view to have been created first.
     */
    private LinearLayout mLlTime;
    private TextView mTvProgramTitle;
    private LinearLayout mLlProgram;
    private LottieAnimationView mLottieAnimationProgram;
    private TextView mTvProgramTimeValue;
    private TextView mTvProgramTimeStatus;
    private TextView mTvProgramDescription;

    /**
     * Last progress given to setPreheating or setDepressuring; the other setters leave it
     * unchanged, so after a switch to COOKING the widget still receives the old value.
     */
    private int mProgress;

    /**
     * Starts as COOKING, so the program panel is shown rather than the progression widget until a
     * status says otherwise.
     */
    private CookeoState mCookeoState = CookeoState.COOKING;

    /**
     * Milliseconds from the last matching TimerEvent, 0 until one arrives; both update paths write
     * it again so a redraw keeps showing the latest timer.
     */
    private long mLastDuration = 0;

    public CookeoDashboardContainer(long addonId, long recipeId, CookeoProgressionWidget cookeoProgressionWidget,
                                    AddonManager addonManager) {
        super(addonId, recipeId, addonManager);
        mCookeoProgressionWidget = cookeoProgressionWidget;
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);

        // greenrobot EventBus throws an exception when the same subscriber registers twice, so the
        // check lets onResume run more than once without a pause in between.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        // Released at each pause; the next onResume registers again and gets the last sticky
        // timer event.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Unregistering comes before the base pause, so no timer event reaches this container once
        // the base class treats it as paused.
        super.onPause();
    }

    @Override
    public View onCreateView(Context context) {
        // The base call comes first because every lookup below reads mView.
        super.onCreateView(context);

        ViewGroup dashboardSpecificContainer =
            (ViewGroup) mView.findViewById(R.id.fl_dashboard_specific_widget_container);

        // Inflated with the container as parent and attached to it, so the findViewById calls on
        // mView below reach the new child views.
        View.inflate(context, R.layout.content_cookeo_specific_view, dashboardSpecificContainer);

        // Registers the container so that setMinimalManualMode and setFullManualMode can hide or
        // show it through getSpecificDashboardView.
        setSpecificDashboardView(dashboardSpecificContainer);

        mTvProgramTitle = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_title);
        mLlProgram = (LinearLayout) mView.findViewById(R.id.ll_appliance_operations_cookeo_program);
        mLlTime = (LinearLayout) mView.findViewById(R.id.ll_appliance_operations_cookeo_program_time);
        mLottieAnimationProgram = (LottieAnimationView) mView.findViewById(R.id.iv_appliance_operations_cookeo_program_icon);
        mTvProgramTimeValue = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_time_value);
        mTvProgramTimeStatus = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_time_status);
        mTvProgramDescription = (TextView) mView.findViewById(R.id.tv_appliance_operations_cookeo_program_description);

        // The widget inflates its own view; when it returns null nothing is added and
        // ll_cookeo_specific_view is left as the layout defines it.
        View progressionView = mCookeoProgressionWidget.inflate(context, dashboardSpecificContainer);

        if(progressionView != null) {
            LinearLayout cookeoSpecificView = (LinearLayout) dashboardSpecificContainer.findViewById(R.id.ll_cookeo_specific_view);
            cookeoSpecificView.addView(progressionView);
        }

        return mView;
    }

    /**
     * The state goes through setProgramAndPreheatingVisibility first, which records it even while
     * paused, then the progress is stored for the widget and a redraw is requested.
     */
    public void setPreheating(int progress) {
        setProgramAndPreheatingVisibility(CookeoState.PREHEATING);
        mProgress = progress;
        refreshView();
    }

    /**
     * Same order as setPreheating, with the widget told it is depressuring.
     */
    public void setDepressuring(int progress) {
        setProgramAndPreheatingVisibility(CookeoState.DEPRESSURING);
        mProgress = progress;
        refreshView();
    }

    /**
     * Leaves mProgress unchanged; the progression widget is hidden in this state anyway.
     */
    public void setCookingOrBrowning() {
        setProgramAndPreheatingVisibility(CookeoState.COOKING);
        refreshView();
    }

    public void setOpenLid() {
        setProgramAndPreheatingVisibility(CookeoState.OPEN_LID);
        refreshView();
    }

    public void setCloseLid() {
        setProgramAndPreheatingVisibility(CookeoState.CLOSE_LID);
        refreshView();
    }

    @Override
    protected void updateView() {
        super.updateView();
        // With no addon or no appliance for this id, only the base update runs and the Cookeo
        // panel keeps its last content.
        AbsAddon absAddon = mAddonManager.getAddonForId(getAddonId());
        if(absAddon == null) {
            return;
        }
        AddonAppliance addonAppliance = absAddon.getAppliance();
        if(addonAppliance == null) {
            return;
        }

        // Only IOT takes the IOT path; every other connection type goes to the BLE path, whose
        // cast expects a CookeoBleAppliance.
        switch (addonAppliance.getConnectionType()) {
            case IOT:
                updateIotView((CookeoIotAddonAppliance) addonAppliance, absAddon.getConnectionHolder(), absAddon.getRecipeHolder());
                break;

            default:
                updateBleView((CookeoBleAppliance) addonAppliance, absAddon.getRecipeHolder());
                break;
        }
    }

    @Override
    public void onNewCookingStatus(CookingStatus cookingStatus) {
        // A non-null error replaces everything else: the error alert is shown and the method
        // returns before the base handling and the state switch.
        String error = cookingStatus.getError();
        if(error != null) {
            // The message is formatted with the appliance category name and the raw error code.
            setIotErrorAlert(getDashboardContext().getString(R.string .common_dashboardcontainer_error_defect_withcode,
                getApplianceCategoryName(), error));
            return;
        }

        // The base class handles the status first; the switch below then sets the Cookeo-specific
        // state.
        super.onNewCookingStatus(cookingStatus);

        CookingStatus.Status currentStatus = cookingStatus.getCurrentStatus();
        if(currentStatus != null) {
            // The progress is converted with intValue and a missing progress becomes 0, so a
            // WARMING status without progress shows the widget at 0. A null status skips the
            // switch, and only the final refresh runs.
            switch (currentStatus) {
                case WARMING:
                    setPreheating(cookingStatus.getProgress() != null ? cookingStatus.getProgress().intValue() : 0);
                    break;

                case COOKING:
                case READY:
                case PAUSED:
                case STOPPED:
                case DONE:
                    setCookingOrBrowning();
                    break;

                case DEPRESSURIZATION:
                    setDepressuring(cookingStatus.getProgress() != null ? cookingStatus.getProgress().intValue() : 0);
                    break;

                // An ALERT without a description changes nothing here; the state from the previous
                // status stays.
                case ALERT:
                    String alertDescription = cookingStatus.getAlertDescription();
                    if (alertDescription != null) {
                        setStepCookingAlert(alertDescription);
                    }
                    break;

                // Statuses not listed above call the base reset.
                default:
                    reset();
                    break;
            }
        }

        // The setters above already call refreshView, so most statuses request two redraws; this
        // one also covers the null-status and ALERT-without-text cases.
        refreshView();
    }

    /**
     * Shows the error text with the alert icon, using a custom alert type from
     * DashboardAlertUtils, and then redraws.
     */
    private void setIotErrorAlert (String errorDescription) {
        setAlert(DashboardAlertUtils.getCustomAlertType(true), errorDescription, R.drawable.ic_alerte, true, true);
        refreshView();
    }

    /**
     * Passes the appliance's alert text to the base alarm warning and redraws.
     */
    private void setStepCookingAlert(String alarmWarning) {
        setAlarmWarning(alarmWarning);
        refreshView();
    }

    /**
     * After the base alert layout, hides the remote control and the progression widget but keeps
     * the recipe title and step indicator visible.
     */
    @Override
    public void showAlertMode() {
        super.showAlertMode();

        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.VISIBLE);
        mCookeoProgressionWidget.hide();
    }

    /**
     * Manual mode here is the minimal one, which also hides the Cookeo panel. Step details are
     * refreshed only while mState is NONE and the step index is in range; with three steps, index
     * 3 or -1 skips them and the panel keeps its last content.
     */
    private void updateBleView(CookeoBleAppliance cookeoBleAppliance, AbsRecipeHolder absRecipeHolder) {
        if(cookeoBleAppliance.isReady() && cookeoBleAppliance.isInManualMode()) {
            setMinimalManualMode();
        }
        RecipesRecipe recipe = absRecipeHolder.getRecipe();
        RealmList<RecipesStep> recipesSteps = recipe != null ? recipe.getSteps() : null;

        if(mState == STATE.NONE && recipesSteps != null && !recipesSteps.isEmpty()) {
            int currentStepIndex = absRecipeHolder.getStepIndex();
            if(currentStepIndex >= 0 && currentStepIndex < recipesSteps.size()) {
                RecipesStep currentStep = recipesSteps.get(currentStepIndex);

                CookeoConstants.Program program = getProgramFromRecipeStep(currentStep);

                setTimeLabel(currentStep, program, cookeoBleAppliance);

                updateStepElements(currentStep, null);
            }
        }
        // Reapplied on every update so the visibility matches mCookeoState after the base class
        // has changed the layout.
        setProgramAndPreheatingVisibility(mCookeoState);
        mCookeoProgressionWidget.onNewProgressValue(mCookeoState, mProgress);

        // Writes the last known duration again, because the update may come without a new
        // TimerEvent.
        updateTimerText(mLastDuration);
    }

    /**
     * The base update runs first; in ALERT state the method stops there and leaves all the Cookeo
     * widgets untouched.
     */
    private void updateIotView(CookeoIotAddonAppliance cookeoIotAppliance, ConnectionHolder connectionHolder, AbsRecipeHolder absRecipeHolder) {
        super.updateIotView(connectionHolder);
        if (mState == STATE.ALERT) {
            return;
        }

        // Full manual mode keeps the Cookeo panel visible, unlike the BLE path.
        if(cookeoIotAppliance.isReady() && cookeoIotAppliance.isInManualMode()) {
            setFullManualMode();
        }

        RecipesRecipe recipe = absRecipeHolder.getRecipe();
        int currentStepIndex = absRecipeHolder.getStepIndex();

        if(recipe != null) {
            RealmList<RecipesStep> recipesSteps = recipe.getSteps();

            // An empty step list or an out-of-range index leaves the time label and step elements
            // as they were.
            if(recipesSteps != null && !recipesSteps.isEmpty() && currentStepIndex >= 0
                    && currentStepIndex < recipesSteps.size()) {
                RecipesStep currentStep = recipesSteps.get(currentStepIndex);

                CookeoConstants.Program program = getProgramFromRecipeStep(currentStep);

                setTimeLabel(currentStep, program, cookeoIotAppliance);
                updateStepElements(currentStep, null);
            }
        } else {
            // With no recipe, the program comes from the appliance. A non-null program forces full
            // manual mode; a null one hides the time row, and only the lid states still change the
            // panel.
            CookeoConstants.Program program = cookeoIotAppliance.getReadableProgram();

            if(program != null) {
                setFullManualMode();
            }

            setTimeLabel(null, program, cookeoIotAppliance);
            updateStepElements(null, program);
        }

        setProgramAndPreheatingVisibility(mCookeoState);
        mCookeoProgressionWidget.onNewProgressValue(mCookeoState, mProgress);

        updateTimerText(mLastDuration);
    }

    /**
     * Only COOKING steps that have a first program produce a value, mapped from the program key by
     * its technical name; any other step yields null, and setTimeLabel then hides the time row.
     */
    private CookeoConstants.Program getProgramFromRecipeStep(RecipesStep recipesStep) {
        if(recipesStep == null || recipesStep.getType() == null) {
            return null;
        }

        RecipesStepType stepType = recipesStep.getType();
        RecipesProgram program = recipesStep.getFirstProgram();

        if(stepType.getKnownType() == RecipesStepType.KnownType.COOKING && program != null) {
            return CookeoConstants.Program.Companion.getProgramFromTechnicalName(program.getKey());
        }

        return null;
    }

    /**
     * Differs from setFullManualMode only in hiding the Cookeo panel; both hide the transfer,
     * alert, no-recipe and step widgets and show the manual-mode title.
     */
    private void setMinimalManualMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.GONE);
        }
        mStepIndicatorView.setVisibility(View.GONE);

        mRecipeTitleView.setVisibility(View.VISIBLE);
        mRecipeTitleView.setText(R.string.common_dashboardcontainer_manual_mode_title);
    }

    private void setFullManualMode() {
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.VISIBLE);
        }
        mStepIndicatorView.setVisibility(View.GONE);

        mRecipeTitleView.setVisibility(View.VISIBLE);
        mRecipeTitleView.setText(R.string.common_dashboardcontainer_manual_mode_title);
    }

    /**
     * Sets the title and the animation. A step takes priority over program, which is read only
     * when there is no step.
     */
    private void updateStepElements(RecipesStep currentStep, CookeoConstants.Program program) {
        String stepName;
        RecipesStepType.KnownType stepKnownType;
        RecipesStepType recipesStepType;

        CookeoConstants.Program currentProgram;

        // Lid states take priority over the step: the description is hidden and a fixed title and
        // animation are used, then the method returns.
        if(mCookeoState == CookeoState.OPEN_LID || mCookeoState == CookeoState.CLOSE_LID) {
            mTvProgramDescription.setVisibility(View.GONE);

            if(mCookeoState == CookeoState.OPEN_LID) {
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_open_lid);
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_open_lid);
            } else {
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_close_lid);
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_close_lid);
            }

            mLottieAnimationProgram.playAnimation();
            return;
        }

        if(currentStep != null && currentStep.getType() != null) {
            recipesStepType = currentStep.getType();
            stepKnownType = recipesStepType.getKnownType();
            stepName = recipesStepType.getName();

            switch (stepKnownType) {
                // Neither caller passes a program together with a step, so program is null here;
                // the PREPARATION branch below ignores it.
                case PREPARATION:
                    showPreparationMode();
                    updateProgramIconFromRecipeStep(RecipesStepType.KnownType.PREPARATION, program);
                    break;

                case COOKING:
                    // Uses CookeoUtils.getProgramFromStep rather than getProgramFromRecipeStep.
                    // All pressure programs, ultra-high included, share one generic pressure title
                    // here, while updateProgramTitleFromProgram gives ultra-high its own.
                    currentProgram = CookeoUtils.getProgramFromStep(currentStep);
                    if(currentProgram != null) {
                        switch (currentProgram) {
                            case COOKING_ULTRA_HIGH_PRESSURE:
                            case COOKING_HIGH_PRESSURE:
                            case COOKING_HIGH_PRESSURE_IOT:
                            case COOKING_HIGH_PRESSURE_MINI:
                            case COOKING_LOW_PRESSURE:
                            case COOKING_LOW_PRESSURE_IOT:
                            case COOKING_LOW_PRESSURE_MINI:
                                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_cooking_pressure);
                                break;

                            default:
                                stepName = CookeoUtils.getProgramNameFromStep(currentStep);
                                mTvProgramTitle.setText(stepName);
                                break;
                        }

                        updateProgramIconFromRecipeStep(RecipesStepType.KnownType.COOKING, currentProgram);
                    } else {
                        mTvProgramTitle.setText(stepName);
                    }

                    break;

                case UNKNOWN:
                    // Unknown step types go to the base error display instead of setting a title
                    // or icon.
                    setStepNotAvailableError();
                    break;

                default:
                    // For example, an ADD_INGREDIENT step gets its type name as title and the
                    // add-ingredients animation; program is null here, which matters only to the
                    // COOKING branch.
                    mTvProgramTitle.setText(stepName);
                    updateProgramIconFromRecipeStep(stepKnownType, program);
                    break;
            }
        } else if(program != null) {
            // Reached from the IOT path without a recipe, where the appliance reports its own
            // program.
            updateProgramTitleFromProgram(program);
            updateProgramIconFromProgram(program);
        }
    }

    /**
     * The COOKING branch switches on program, so it must be non-null; updateStepElements only
     * passes COOKING with a non-null program. SLOW_COOKING and SLOW_COOKING_MINI map to the low
     * stew animation here, but to the default icon in updateProgramIconFromProgram.
     */
    private void updateProgramIconFromRecipeStep(RecipesStepType.KnownType type, CookeoConstants.Program program) {
        mTvProgramDescription.setVisibility(View.GONE);
        switch (type) {
            case COOKING:
                switch (program) {
                    case COOKING_ULTRA_HIGH_PRESSURE:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_ultra_high);
                        break;

                    case COOKING_HIGH_PRESSURE:
                    case COOKING_HIGH_PRESSURE_IOT:
                    case COOKING_HIGH_PRESSURE_MINI:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_high);
                        break;

                    case COOKING_LOW_PRESSURE:
                    case COOKING_LOW_PRESSURE_IOT:
                    case COOKING_LOW_PRESSURE_MINI:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_low);
                        break;

                    case BROWNING_LOW:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_low);
                        break;
                    case BROWNING:
                    case BROWNING_MINI:
                    case BROWNING_MEDIUM:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_medium);
                        break;
                    case BROWNING_HIGH:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_high);
                        break;

                    case STEAM_LOW:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_steam_low);
                        break;
                    case VERY_HIGH_STEAM:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_steam_high);
                        break;

                    case KEEP_WARM:
                    case KEEP_WARM_MINI:
                    case KEEP_WARM_IOT:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_keep_warm);
                        break;

                    case SIMMERING_LOW:
                    case SLOW_COOKING:
                    case SLOW_COOKING_MINI:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_low);
                        break;
                    case SIMMERING:
                    case SIMMERING_MINI:
                    case SIMMERING_MEDIUM:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_medium);
                        break;
                    case SIMMERING_HIGH:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_high);
                        break;

                    case REHEAT:
                        mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_warmup_close);
                        break;

                    default:
                        // The default is a static drawable instead of an animation; the later
                        // playAnimation call is still made.
                        mLottieAnimationProgram.setImageResource(R.drawable.ic_cookeo);
                        break;
                }
                break;

            case ADD_INGREDIENT:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_add_ingredients);
                break;

            case PREPARATION:
                // Preparation steps keep the current icon
                break;

            default:
                mLottieAnimationProgram.setImageResource(R.drawable.ic_cookeo);
                break;
        }

        // Runs for every branch, PREPARATION included, so whatever animation is loaded starts
        // again.
        mLottieAnimationProgram.playAnimation();
    }

    /**
     * A null program returns before playAnimation, leaving the icon as it was.
     */
    private void updateProgramIconFromProgram(CookeoConstants.Program program) {
        mTvProgramDescription.setVisibility(View.GONE);
        if(program == null) {
            mTvProgramDescription.setVisibility(View.GONE);
            return;
        }
        switch (program) {
            case COOKING_ULTRA_HIGH_PRESSURE:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_ultra_high);
                break;

            case COOKING_HIGH_PRESSURE:
            case COOKING_HIGH_PRESSURE_IOT:
            case COOKING_HIGH_PRESSURE_MINI:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_high);
                break;

            case COOKING_LOW_PRESSURE:
            case COOKING_LOW_PRESSURE_IOT:
            case COOKING_LOW_PRESSURE_MINI:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_pressure_low);
                break;

            case BROWNING_LOW:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_low);
                break;
            case BROWNING:
            case BROWNING_MINI:
            case BROWNING_MEDIUM:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_medium);
                break;
            case BROWNING_HIGH:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_fry_high);
                break;

            case STEAM_LOW:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_steam_low);
                break;
            case VERY_HIGH_STEAM:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_steam_high);
                break;

            case KEEP_WARM:
            case KEEP_WARM_MINI:
            case KEEP_WARM_IOT:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_keep_warm);
                break;

            case SIMMERING_LOW:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_low);
                break;
            case SIMMERING:
            case SIMMERING_MINI:
            case SIMMERING_MEDIUM:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_medium);
                break;
            case SIMMERING_HIGH:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_stew_high);
                break;

            case REHEAT:
                mLottieAnimationProgram.setAnimation(R.raw.dashboard_cookeo_program_warmup_close);
                break;

            default:
                mLottieAnimationProgram.setImageResource(R.drawable.ic_cookeo);
                break;
        }

        mLottieAnimationProgram.playAnimation();
    }

    /**
     * Switches on program, so the caller's non-null check is needed. Programs without a case, such
     * as SLOW_COOKING, get an empty title.
     */
    private void updateProgramTitleFromProgram(CookeoConstants.Program program) {
        switch (program) {
            case COOKING_ULTRA_HIGH_PRESSURE:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_cooking_ultra_pressure);
                break;

            case COOKING_HIGH_PRESSURE:
            case COOKING_HIGH_PRESSURE_IOT:
            case COOKING_HIGH_PRESSURE_MINI:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_cooking_pressure);
                break;

            case COOKING_LOW_PRESSURE:
            case COOKING_LOW_PRESSURE_IOT:
            case COOKING_LOW_PRESSURE_MINI:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_cooking_low_pressure);
                break;

            case BROWNING_LOW:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_low_stir_fry);
                break;
            case BROWNING:
            case BROWNING_MINI:
            case BROWNING_MEDIUM:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_medium_stir_fry);
                break;
            case BROWNING_HIGH:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_high_stir_fry);
                break;

            case STEAM_LOW:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_low_steam_cooking);
                break;
            case VERY_HIGH_STEAM:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_very_high_steam_cooking);
                break;

            case KEEP_WARM:
            case KEEP_WARM_MINI:
            case KEEP_WARM_IOT:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_keep_warm);
                break;

            case SIMMERING_LOW:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_low_simmer);
                break;
            case SIMMERING:
            case SIMMERING_MINI:
            case SIMMERING_MEDIUM:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_simmer);
                break;
            case SIMMERING_HIGH:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_high_simmer);
                break;

            case REHEAT:
                mTvProgramTitle.setText(R.string.cookeo_dashboardcontainer_reheating);
                break;

            default:
                mTvProgramTitle.setText("");
                break;
        }
    }

    /**
     * Sets only the label and the visibility of the time row; the value text comes from
     * updateTimerText. A null program hides the row.
     */
    private void setTimeLabel(RecipesStep recipesStep, CookeoConstants.Program currentProgram, CookeoAppliance cookeoAppliance) {
        if(currentProgram == null) {
            mLlTime.setVisibility(View.GONE);
            return;
        }
        switch (currentProgram) {
            case BROWNING_LOW:
            case BROWNING_MEDIUM:
            case BROWNING_HIGH:
            case SIMMERING_LOW:
            case SIMMERING:
            case SIMMERING_MINI:
            case SIMMERING_MEDIUM:
            case SIMMERING_HIGH:
            case REHEAT:
                // When cooking, the label depends on the step's cooking duration rounded with
                // Math.round: 0.4 rounds to 0 and shows elapsed, 0.6 rounds to 1 and shows
                // remaining. When not cooking, the row shows the plain duration label.
                if (cookeoAppliance.isReady() && cookeoAppliance.getCookingState() == CookeoAppliance.CookingState.COOKING) {
                    long remainingTime = Math.round(CookeoUtils.getCookingDuration(recipesStep));
                    if (remainingTime > 0) {
                        mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_remaining);
                    } else {
                        mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_elapsed);
                    }
                } else {
                    mTvProgramTimeStatus.setText(R.string.common_dashboardcontainer_duration_label);
                }
                mLlTime.setVisibility(View.VISIBLE);
                break;

            case COOKING_ULTRA_HIGH_PRESSURE:
            case COOKING_HIGH_PRESSURE:
            case COOKING_HIGH_PRESSURE_IOT:
            case COOKING_HIGH_PRESSURE_MINI:
            case COOKING_LOW_PRESSURE:
            case COOKING_LOW_PRESSURE_IOT:
            case COOKING_LOW_PRESSURE_MINI:
            case STEAM_LOW:
            case VERY_HIGH_STEAM:
                // These programs always count down once cooking; before that the row shows the
                // plain duration label.
                if(cookeoAppliance.isReady() && cookeoAppliance.getCookingState() == CookeoAppliance.CookingState.COOKING) {
                    mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_remaining);
                } else {
                    mTvProgramTimeStatus.setText(R.string.common_dashboardcontainer_duration_label);
                }
                mLlTime.setVisibility(View.VISIBLE);
                break;

            case BROWNING:
            case BROWNING_MINI:
                mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_elapsed);
                // Visible only while the appliance reports BROWNING; readiness is not checked
                // here.
                mLlTime.setVisibility(cookeoAppliance.getCookingState() == CookeoAppliance.CookingState.BROWNING ? View.VISIBLE : View.GONE);
                break;

            case KEEP_WARM:
            case KEEP_WARM_MINI:
            case KEEP_WARM_IOT:
                // Keep-warm always shows elapsed time, whatever the appliance state.
                mTvProgramTimeStatus.setText(R.string.cookeo_dashboardcontainer_time_status_elapsed);
                mLlTime.setVisibility(View.VISIBLE);
                break;

            default:
                mLlTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The state is stored before the paused check, so an update while paused keeps it and the next
     * update after resuming applies it to the views.
     */
    private void setProgramAndPreheatingVisibility(CookeoState cookeoState) {
        mCookeoState = cookeoState;

        if(mIsPaused) {
            return;
        }

        switch (cookeoState) {
            case COOKING:
            case OPEN_LID:
            case CLOSE_LID:
                mTvProgramTitle.setVisibility(View.VISIBLE);
                mLlProgram.setVisibility(View.VISIBLE);
                mCookeoProgressionWidget.hide();
                break;

            case PREHEATING:
            case DEPRESSURING:
                mTvProgramTitle.setVisibility(View.VISIBLE);
                mLlProgram.setVisibility(View.GONE);
                mCookeoProgressionWidget.show();
                break;

            // Every CookeoState value has a case above, so this branch does nothing.
            default:
                break;
        }
    }

    /**
     * Sticky, so registering in onResume delivers the last posted TimerEvent at once. It runs on
     * the main thread, so it can set the text directly, and events for other addon ids are
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        if(event.mAddonId == getAddonId()) {
            mLastDuration = event.milliseconds;
            updateTimerText(mLastDuration);
        }
    }

    private void updateTimerText(long milliseconds) {
        // Skips the write when the view has not been created yet; the stored duration is written
        // again on the next update.
        if(mTvProgramTimeValue != null) {
            mTvProgramTimeValue.setText(Utils.formatDuration(milliseconds));
        }
    }
}
