/*
 * Drives one appliance addon's dashboard panel. It inflates a wrapper layout with a title, a step
 * indicator and several widgets, and shows one of them according to a three-value state: NONE,
 * TRANSFERRING or ALERT. Transfer and alert calls first store their data in fields and then call
 * setState, which only touches views while the container is resumed. updateView replays the stored
 * state on resume, so calls made while paused are shown later. The addon is looked up through
 * AddonManager on each use rather than kept, and onCreateView must have run before any view is
 * touched.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modcore.service.core.brand.GSBrandService;
import com.zensavo.modcore.service.feature.FeatureFlagService;
import com.zensavo.modnavigation.bean.NavigationParameter;
import com.zensavo.modnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.iot.CookingStatus;
import com.zensavo.modrecipes.api.connectionholder.AppliancePairingState;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.api.eventbus.BleEvent;
import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.feature.RemoteControlFeatureKt;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget.AlertType;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public abstract class AbsDashboardContainer {

    /**
     * NONE shows the idle or recipe view, TRANSFERRING the transfer widget, ALERT the alert
     * widget.
     */
    public enum STATE {NONE, TRANSFERRING, ALERT}

    /**
     * A progress value equal to this marks the transfer as complete.
     */
    private static final int MAX_TRANSFER_PROGRESS = 100;
    protected final long mRecipeHolderId;
    /**
     * Starts true, so no view is touched until onResume clears it.
     */
    protected boolean mIsPaused = true;
    /**
     * Current mode. It is kept even while paused, so updateView can redraw it on the next resume.
     */
    protected STATE mState = STATE.NONE;
    protected TextView mRecipeTitleView;
    protected TextView mStepIndicatorView;
    protected DashboardTransferWidget mDashboardTransferWidget;
    protected DashboardAlertWidget mDashboardAlertWidget;
    protected DashboardNoRecipeWidget mDashboardNoRecipeWidget;
    protected DashboardPreparationWidget mDashboardPreparationWidget;
    protected DashboardRemoteControlWidget mDashboardRemoteControlWidget;
    protected DashboardIotWidget mDashboardIotWidget;
    /**
     * Set by every setAlert before the state becomes ALERT. onPause reads its stickiness, and
     * updateView uses it to redisplay the alert.
     */
    protected DashboardAlertWidget.AlertType mLastAlert;
    protected View mView;
    protected AddonManager mAddonManager;
    /**
     * Last transfer arguments, kept so updateView can replay an ongoing transfer.
     */
    private int mTransferProgress;
    private DashboardTransferWidget.TransferType mTransferType;
    private String mTransferedContentName;
    private String mRecipeTitle;
    private View mSpecificDashboardView;
    /**
     * Custom alert data from the last alert. A later custom-type alert raised without data reuses
     * these values.
     */
    private String mCustomAlertMessage;
    private int mCustomAlertResId;
    private boolean mCustomAlertAccentColorEnable;
    private final long mAddonId;
    /**
     * Services are resolved through Koin when the object is constructed.
     */
    private RecipesApi mRecipesApi = KoinJavaComponent.get(RecipesApi.class);
    private FeatureFlagService mFeatureFlagService = KoinJavaComponent.get(FeatureFlagService.class);
    private GSBrandService mBrandService = KoinJavaComponent.get(GSBrandService.class);

    /**
     * Only stores the ids and the manager; views are created later by onCreateView.
     */
    public AbsDashboardContainer(long addonId, long recipeHolderId, AddonManager addonManager) {
        mAddonId = addonId;
        mRecipeHolderId = recipeHolderId;
        mAddonManager = addonManager;
    }

    public long getAddonId() {
        return mAddonId;
    }

    /**
     * Can return null; callers check for it.
     */
    protected AbsAddon getAddon() {
        return mAddonManager.getAddonForId(mAddonId);
    }

    /**
     * Returns an empty string when no addon is registered for this id.
     */
    protected final String getApplianceCategoryName() {
        AbsAddon addon = getAddon();
        if (addon != null) {
            return addon.getApplianceCategoryName(getDashboardContext());
        }
        return "";
    }

    /**
     * The click listeners cast the given context to Activity, so it must be one. The appliance
     * name shown by the widgets is read once here.
     */
    public View onCreateView(final Context context) {
        mView = View.inflate(context, R.layout.dashboard_wrapper, null);
        mRecipeTitleView = mView.findViewById(R.id.tv_dashboard_recipe_title);
        mStepIndicatorView = mView.findViewById(R.id.tv_dashboard_step_indicator);
        mDashboardTransferWidget = mView.findViewById(R.id.fl_dashboard_transfer_widget);
        mDashboardAlertWidget = mView.findViewById(R.id.fl_dashboard_error_widget);
        mDashboardPreparationWidget = mView.findViewById(R.id.fl_dashboard_preparation_widget);
        mDashboardNoRecipeWidget = mView.findViewById(R.id.fl_dashboard_no_recipe_widget);
        mDashboardRemoteControlWidget = mView.findViewById(R.id.cl_dashboard_remote_control_widget);
        mDashboardIotWidget = mView.findViewById(R.id.cl_dashboard_iot_widget);

        mDashboardRemoteControlWidget.setApplianceName(getApplianceCategoryName());
        mDashboardIotWidget.setApplianceNameAndBrand(getApplianceCategoryName(),
                mBrandService.getBrand().getLabel(),
                mBrandService.getBrand().getIconResId());

        // Closes the dashboard before navigating, and navigates with FLAG_ACTIVITY_SINGLE_TOP only
        // when a show-me tag is configured.
        mDashboardNoRecipeWidget.setOnShowMeButtonClickListener(view -> {
            DashboardManager.getInstance().closeDashBoard();
            String showmeTag = mRecipesApi.getNavigationTagForDashboardShowMeRedirection();
            if (showmeTag != null) {
                NavigationManager.getInstance().goTo((Activity) context, showmeTag,
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });

        mDashboardRemoteControlWidget.setConnectToApplianceOnClickListener(view -> {
            AbsAddon addon = getAddon();
            if (addon != null) {
                addon.getConnectionHolder().connect(false);
            }
        });

        // Passes this addon's id under the key EXTRA_ADDON_ID.
        mDashboardRemoteControlWidget.setShowRemoteControlOnClickListener(view -> {
            String remoteControlTag = mRecipesApi.getNavigationTagForRemoteControlRedirection();
            if (remoteControlTag != null) {
                NavigationManager.getInstance().goTo((Activity) context, remoteControlTag,
                        new NavigationParameter("EXTRA_ADDON_ID", mAddonId));
            }
        });

        // Needs a tag, an addon and its appliance; if any is missing, the click does nothing.
        mDashboardIotWidget.setStartPairingOnClickListener(view -> {
            String tag = mRecipesApi.getNavigationTagForStartIotPairingRedirection();
            AbsAddon addon = getAddon();
            if ((tag != null) && (addon != null) && (addon.getAppliance() != null)) {
                NavigationManager.getInstance().goTo((Activity) context, tag,
                        new NavigationParameter("appliance_id", addon.getAppliance().getApplianceId()));
            }
        });
        return mView;
    }

    /**
     * mIsPaused is cleared before updateView because setState skips all view work while paused.
     * The view is created lazily if the dashboard was never inflated.
     */
    public void onResume(Context context) {
        mIsPaused = false;
        if (mView == null) {
            onCreateView(context);
        }
        updateView();
    }

    /**
     * A non-sticky alert is dropped here, so the next resume shows NONE; a sticky alert is redrawn
     * instead.
     */
    public void onPause() {
        mIsPaused = true;
        if (mState == STATE.ALERT && !mLastAlert.isStickyAlert()) {
            mState = STATE.NONE;
        }
    }

    /**
     * BLE events are ignored until the view has been created.
     */
    void onBleEvent(BleEvent bleEvent) {
        if (mDashboardRemoteControlWidget != null) {
            mDashboardRemoteControlWidget.updateView(bleEvent);
        }
    }

    protected View getSpecificDashboardView() {
        return mSpecificDashboardView;
    }

    protected void setSpecificDashboardView(View dashboardView) {
        mSpecificDashboardView = dashboardView;
    }

    /**
     * Reads the title and started flag from the addon's recipe holder, then draws them only when
     * the view exists and is resumed. It then replays mState: for example, a transfer paused at 40
     * is redrawn through setTransferProgress(40, type, name).
     */
    protected void updateView() {
        AbsAddon addon = getAddon();
        boolean isRecipeStarted = false;
        AbsRecipeHolder recipeHolder = (addon != null) ? addon.getRecipeHolder() : null;

        if (recipeHolder != null) {
            // The title is cached even while paused.
            mRecipeTitle = recipeHolder.getRecipe() != null ? recipeHolder.getRecipe().getTitle() : null;
            isRecipeStarted = recipeHolder.isRecipeStarted();
        }
        if (mView != null && !mIsPaused) {
            mRecipeTitleView.setVisibility(isRecipeStarted ? View.VISIBLE : View.GONE);
            mStepIndicatorView.setVisibility(isRecipeStarted ? View.VISIBLE : View.GONE);

            if (isRecipeStarted) {
                mRecipeTitleView.setText(mRecipeTitle);
                setStepIndicatorView(recipeHolder);
            } else {
                mRecipeTitleView.setText("");
            }
        }

        switch (mState) {
            case TRANSFERRING:
                setTransferProgress(mTransferProgress, mTransferType, mTransferedContentName);
                break;
            case ALERT:
                setAlert(mLastAlert);
                break;
            case NONE:
                // Re-running setState for NONE recomputes which idle widget to show, from the
                // recipe and the feature flag.
                setState(STATE.NONE);
                break;
            default:
        }
    }

    /**
     * Asks for the pairing state asynchronously and handles the answer on the main thread.
     * NEVER_PAIRED replaces the no-recipe widget with the IoT widget; any other answer clears a
     * visible IoT widget by going back to NONE.
     */
    protected void updateIotView(ConnectionHolder connectionHolder) {
        connectionHolder.getAppliancePairingState().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AppliancePairingState>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AppliancePairingState appliancePairingState) {
                        if (appliancePairingState == AppliancePairingState.NEVER_PAIRED) {
                            mDashboardNoRecipeWidget.setVisibility(View.GONE);
                            mDashboardIotWidget.setVisibility(View.VISIBLE);
                        } else if (mDashboardIotWidget.getVisibility() == View.VISIBLE) {
                            setState(STATE.NONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the widgets stay as they are.
                        Timber.e(e, "Fail to get appliance pairing state");

                    }
                });
    }

    /**
     * Formats "current of total" through a string resource, swapping the two arguments under RTL
     * layout. Example: step index 2 of 5 steps gives "3","5" in LTR and "5","3" in RTL. The text
     * is left unchanged when there is no context or recipe.
     */
    private void setStepIndicatorView(final AbsRecipeHolder recipeHolder) {
        if (getDashboardContext() == null) {
            return;
        }
        RecipesRecipe recipe = recipeHolder.getRecipe();
        String stepNumber;
        if (recipe == null) {
            return;
        }
        if (recipe.getSteps() == null) {
            stepNumber = "";
        } else if (getDashboardContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            stepNumber = getDashboardContext().getString(
                    R.string.recipes_detail_step_number,
                    String.valueOf(recipe.getSteps().size()),
                    String.valueOf(recipeHolder.getStepIndex() + 1));
        } else {
            stepNumber = getDashboardContext().getString(
                    R.string.recipes_detail_step_number,
                    String.valueOf(recipeHolder.getStepIndex() + 1),
                    String.valueOf(recipe.getSteps().size()));
        }

        // A negative step index or a missing step list shows an empty indicator.
        mStepIndicatorView.setText(
                (recipeHolder.getStepIndex() < 0 || recipe == null || recipe.getSteps() == null)
                        ? "" : stepNumber);
    }

    public void reset() {
        setState(STATE.NONE);
    }

    /**
     * A progress of 0 only asks DashboardManager to show the dashboard, without changing state.
     * Positive values switch to TRANSFERRING and update the widget when resumed. Negative values
     * are stored but otherwise ignored.
     */
    public void setTransferProgress(int progress, DashboardTransferWidget.TransferType type, String transferedContentName) {
        mTransferProgress = progress;
        mTransferType = type;
        mTransferedContentName = transferedContentName;
        if (mTransferProgress == 0) {
            DashboardManager.getInstance().showDashboard(mAddonId);
        } else if (mTransferProgress > 0) {
            setState(STATE.TRANSFERRING);
            if (!mIsPaused) {
                mRecipeTitleView.setVisibility(View.VISIBLE);
                mRecipeTitleView.setText(mTransferedContentName);
                mDashboardTransferWidget.setTransferProgress(mTransferProgress, mTransferType);
            }
            // At 100, the state is set directly rather than through setState. The transfer widget
            // stays visible showing success until the next refresh draws NONE.
            if (mTransferProgress == MAX_TRANSFER_PROGRESS) {
                mState = STATE.NONE;
                if (!mIsPaused) {
                    mDashboardTransferWidget.setTransferSuccess(type, getApplianceCategoryName());
                }
            }
        }
    }

    public void setAskStopRecipe() {
        setAlert(AlertType.ASK_STOP_RECIPE);
    }

    /**
     * Clearing the progress keeps a later replay from treating the transfer as still running.
     */
    public void setTransferFail(final AlertType alertType) {
        mTransferProgress = 0;
        setAlert(alertType);
    }

    public void setTransferCancelled() {
        mTransferProgress = 0;
        setState(STATE.NONE);
    }

    public void setBinaryMissingError() {
        mTransferProgress = 0;
        setAlert(AlertType.BINARY_MISSING);
    }

    public void setApplianceBusyError() {
        setAlert(AlertType.BUSY);
    }

    public void setApplianceMemoryFullError() {
        setAlert(AlertType.MEMORY_FULL);
    }

    public void setRecipeNotAvailableError() {
        setAlert(AlertType.RECIPE_NOT_AVAILABLE);
    }

    public void setStepNotAvailableError() {
        setAlert(AlertType.STEP_DESCRIPTION_NOT_AVAILABLE, true);
    }

    public void setObsoleteRecipeError() {
        setAlert(AlertType.OBSOLETE_RECIPE);
    }

    public void setObsoletePackError() {
        setAlert(AlertType.OBSOLETE_PACK);
    }

    public void setLangMissingError() {
        setAlert(AlertType.LANG_MISSING);
    }

    public void setLangIncompatibleError() {
        setAlert(AlertType.LANG_INCOMPATIBLE);
    }

    public void setGenericError() {
        setAlert(AlertType.GENERIC_ERROR);
    }

    /**
     * reset draws NONE, and refreshView then updates the title and the step indicator.
     */
    public void finishRecipe() {
        reset();
        refreshView();
    }

    /**
     * IoT errors are shown as the generic alert.
     */
    public void setIotError() {
        setGenericError();
    }

    /**
     * Shows a non-sticky custom alert with an alarm icon and accent colour, and brings up the
     * dashboard if it is paused.
     */
    public void setAlarmWarning(String description) {
        setAlert(AlertType.CUSTOM_ALERT, description, R.drawable.ic_alarm, true, true);
    }

    /**
     * The sticky flag picks CUSTOM_STICKY_ALERT, which onPause keeps instead of dropping.
     */
    protected void setStepAlert(int descriptionResId, String textFormat, boolean sticky, boolean isAccent) {
        AlertType alertType = DashboardAlertUtils.getCustomAlertType(sticky);
        setAlert(alertType, textFormat, descriptionResId, true, isAccent);
    }

    /**
     * Same as setStepAlert, but a paused dashboard is not brought to the front.
     */
    protected void setSilentStepAlert(int descriptionResId, String textFormat, boolean sticky, boolean isAccent) {
        AlertType alertType = DashboardAlertUtils.getCustomAlertType(sticky);
        setAlert(alertType, textFormat, descriptionResId, false, isAccent);
    }

    protected void setAlert(AlertType alertType) {
        setAlert(alertType, true);
    }

    /**
     * Custom types reuse the last stored message, resource and accent. Other types clear them by
     * passing null, -1 and false.
     */
    protected void setAlert(AlertType alertType, boolean showDashboard) {
        if (DashboardAlertUtils.isCustomAlert(alertType)) {
            setAlert(alertType, mCustomAlertMessage, mCustomAlertResId, showDashboard, mCustomAlertAccentColorEnable);
        } else {
            setAlert(alertType, null, -1, showDashboard, false);
        }
    }

    /**
     * The custom data is stored first, so that a later updateView calling setAlert(mLastAlert)
     * redraws the same text. The dashboard is only requested when paused and showDashboard is
     * true. A failed pack transfer also puts the pack name in the title.
     */
    protected void setAlert(AlertType alertType, String description, int descriptionResId, boolean showDashboard, boolean isAccent) {
        mCustomAlertMessage = description;
        mCustomAlertResId = descriptionResId;
        mCustomAlertAccentColorEnable = isAccent;
        if (mIsPaused && showDashboard) {
            DashboardManager.getInstance().showDashboard(mAddonId);
        }
        if (mDashboardAlertWidget != null) {
            mDashboardAlertWidget.setAlert(alertType, getApplianceCategoryName(), description, descriptionResId, isAccent);
        }
        if (mRecipeTitleView != null && alertType == AlertType.TRANSFER_FAIL
                && mTransferType == DashboardTransferWidget.TransferType.PACK
                && !TextUtils.isEmpty(mTransferedContentName)) {
            mRecipeTitleView.setVisibility(View.VISIBLE);
            mRecipeTitleView.setText(mTransferedContentName);
        }
        mLastAlert = alertType;
        setState(STATE.ALERT);
    }

    /**
     * The state is always recorded, but views are only changed while resumed.
     */
    private void setState(STATE state) {
        mState = state;
        if (mIsPaused) {
            return;
        }
        switch (state) {
            case TRANSFERRING:
                showTransferringMode();
                break;
            case ALERT:
                showAlertMode();
                break;
            case NONE:
                showStateNone();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the transfer, alert, IoT and preparation widgets. A started recipe shows the subclass
     * view. Otherwise the remote-control widget is shown when the feature flag is on and the
     * appliance is connectible, and the no-recipe widget is shown in all other cases.
     */
    private void showStateNone() {
        AbsAddon addon = getAddon();
        boolean isRecipeStarted = false;
        if (addon != null) {
            isRecipeStarted = addon.isRecipeStarted();
        }
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);
        mDashboardPreparationWidget.setVisibility(View.GONE);
        if (isRecipeStarted) {
            mDashboardNoRecipeWidget.setVisibility(View.GONE);
            mDashboardRemoteControlWidget.setVisibility(View.GONE);
            if (getSpecificDashboardView() != null) {
                getSpecificDashboardView().setVisibility(View.VISIBLE);
            }
        } else {
            if (RemoteControlFeatureKt.isRemoteControlEnabled(mFeatureFlagService) && addon != null && addon.isApplianceConnectible()) {
                mDashboardNoRecipeWidget.setVisibility(View.GONE);
                mDashboardRemoteControlWidget.setVisibility(View.VISIBLE);
            } else {
                mDashboardNoRecipeWidget.setVisibility(View.VISIBLE);
                mDashboardRemoteControlWidget.setVisibility(View.GONE);
            }
            if (getSpecificDashboardView() != null) {
                getSpecificDashboardView().setVisibility(View.GONE);
            }
        }
    }

    private void showTransferringMode() {
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.GONE);
        }
        mDashboardTransferWidget.setVisibility(View.VISIBLE);
        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);
        mDashboardPreparationWidget.setVisibility(View.GONE);
    }

    protected void showAlertMode() {
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.GONE);
        }
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.VISIBLE);
        mDashboardRemoteControlWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);
        mDashboardPreparationWidget.setVisibility(View.GONE);
    }

    /**
     * No STATE value leads here; subclasses call it directly. It needs a non-null dashboard
     * context, and it inserts the appliance name into the description format.
     */
    protected void showPreparationMode() {
        if (getSpecificDashboardView() != null) {
            getSpecificDashboardView().setVisibility(View.GONE);
        }
        mDashboardTransferWidget.setVisibility(View.GONE);
        mDashboardAlertWidget.setVisibility(View.GONE);
        mDashboardNoRecipeWidget.setVisibility(View.GONE);
        mDashboardIotWidget.setVisibility(View.GONE);
        mRecipeTitleView.setVisibility(View.VISIBLE);
        mStepIndicatorView.setVisibility(View.VISIBLE);
        mDashboardPreparationWidget.setVisibility(View.VISIBLE);
        mDashboardPreparationWidget.setDescription(String.format(
                getDashboardContext().getString(R.string.recipes_dashboardcontainer_preparation_state_description),
                getApplianceCategoryName()));
    }

    protected Context getDashboardContext() {
        return DashboardManager.getInstance().getDashboardContext();
    }

    /**
     * Does nothing while paused; onResume performs the same update itself.
     */
    public void refreshView() {
        if (!mIsPaused) {
            updateView();
        }
    }

    /**
     * Needs onCreateView to have run, since the widget is used without a null check.
     */
    public void setOnWidgetRequestListener(OnWidgetRequestListener onWidgetRequestListener) {
        mDashboardRemoteControlWidget.setOnWidgetRequestListener(onWidgetRequestListener);
    }

    /**
     * A null status is ignored. ALERT shows the generic error, and any other status returns to
     * NONE.
     */
    public void onNewCookingStatus(CookingStatus cookingStatus) {
        CookingStatus.Status status = cookingStatus.getCurrentStatus();
        if (status == null) {
            return;
        }

        if (status == CookingStatus.Status.ALERT) {
            setIotError();
        } else {
            setState(STATE.NONE);
        }
    }
}
