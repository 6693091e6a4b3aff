package com.zensavo.modrecipes.ui.recipe.sbs.addon;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.beans.iot.CookingStatus;
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder;
import com.zensavo.modrecipes.ui.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardAlertWidget;
import com.zensavo.modrecipes.ui.recipe.sbs.dashboard.DashboardTransferWidget;

import io.reactivex.Completable;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for add-ons.
 */
public abstract class AbsAddon {

    /**
     * Shared by every subclass, so ids are unique across all add-on types in the process and
     * follow creation order, starting at 0.
     */
    private static final AtomicLong seq = new AtomicLong(0L);

    protected final long mId;

    protected boolean mIsStartupAddon;
    protected AbsDashboardContainer mDashboardContainer;
    protected AddonAppliance mAddonAppliance;

    /**
     * Construct a new add-on.
     */
    public AbsAddon() {
        // Taken once at construction, so two add-ons built for the same recipe still get distinct
        // ids.
        mId = seq.getAndIncrement();
    }

    public long getId() {
        return mId;
    }

    public String getDomain() {
        return getRecipeHolder().getDomain();
    }

    public boolean isStartupAddon() {
        return mIsStartupAddon;
    }

    public void setStartupAddon(boolean isStartupAddon) {
        // The connection holder is notified on every call, even when the flag is set to false.
        mIsStartupAddon = isStartupAddon;
        getConnectionHolder().onBecameStartup();
    }

    public String getApplianceId() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceId();
    }

    public String getApplianceGroupId() {
        return mAddonAppliance == null ? null : mAddonAppliance.getApplianceGroupId();
    }

    public boolean isApplianceConnectible() {
        return mAddonAppliance != null && mAddonAppliance.getConnectionType().isConnectible();
    }

    public boolean isApplianceBle() {
        return mAddonAppliance != null && mAddonAppliance.getConnectionType() == ConnectionType.BLE;
    }

    public boolean isRecipeStarted() {
        return getRecipeHolder().isRecipeStarted();
    }

    /**
     * Callback when an add-on is removed.
     */
    public void onRemoved() {
        getConnectionHolder().onRemoved();
        getRecipeHolder().onRemoved();
    }

    /**
     * Start the recipe handled by this add-on.
     */
    public void startRecipe() {
        // Registering an already registered subscriber would throw in EventBus, so the check keeps
        // repeated starts from failing.
        if (mDashboardContainer != null && !EventBus.getDefault().isRegistered(mDashboardContainer)) {
            EventBus.getDefault().register(mDashboardContainer);
        }
        // Every start begins at step index 0.
        getRecipeHolder().startRecipe(0);
    }

    /**
     * Push a recipe.
     *
     * @param recipe the recipe to push
     *
     * @return a Completable
     */
    public Completable pushRecipe(RecipesRecipe recipe) {
        return getConnectionHolder().pushRecipe(recipe);
    }

    /**
     * Finish the recipe handled by this add-on.
     */
    public void finishRecipe() {
        getRecipeHolder().finishRecipe();
        // getDashboardContainer is called unguarded, while the field check below guards only the
        // unregister.
        getDashboardContainer().finishRecipe();
        if (mDashboardContainer != null) {
            // Unregistering a subscriber that is not registered only logs in EventBus, so
            // finishing twice does not throw.
            EventBus.getDefault().unregister(mDashboardContainer);
        }
    }

    /**
     * Get recipe step index.
     *
     * @return step index
     */
    public int getStepIndex() {
        return getRecipeHolder().getStepIndex();
    }

    /**
     * Set recipe step index.
     *
     * @param stepIndex step index
     */
    public void setStepIndex(int stepIndex) {
        getRecipeHolder().setStepIndex(stepIndex);
    }

    /**
     * Register a new recipe state callback.
     *
     * @param recipeStateCallback the recipe state callback
     */
    public void registerRecipeStateCallback(RecipeStateCallback recipeStateCallback) {
        getRecipeHolder().registerRecipeStateCallback(recipeStateCallback);
    }

    /**
     * Unregister the recipe state callback.
     */
    public void unregisterRecipeStateCallback() {
        getRecipeHolder().unregisterRecipeStateCallback();
    }

    /**
     * Get the registered recipe state callback.
     *
     * @return the recipe state callback
     */
    public RecipeStateCallback getRecipeStateCallback() {
        return getRecipeHolder().getRecipeStateCallback();
    }

    /**
     * Start the step timer.
     *
     * @see #startAlarms()
     */
    public void startTimer() {
        getRecipeHolder().startStepTimer();
    }

    /**
     * Stop the step timer.
     */
    public void stopTimer() {
        getRecipeHolder().stopStepTimer();
    }

    /**
     * Start the alarms.
     */
    public void startAlarms() {
        getRecipeHolder().startAlarms();
    }

    /**
     * Stop the alarms.
     */
    public void stopAlarms() {
        getRecipeHolder().stopAlarms();
    }

    /**
     * Factory method to create an add-on.
     *
     * @param recipe       the recipe handled by the add-on
     * @param addonManager the {@link AddonManager} managing add-ons
     *
     * @return the new add-on
     */
    public abstract AbsAddon createAddon(RecipesRecipe recipe, AddonManager addonManager);

    /**
     * Get the recipe holder of this add-on.
     *
     * @return the recipe holder
     */
    public abstract AbsRecipeHolder getRecipeHolder();

    /**
     * Get the connection holder of this add-on.
     *
     * @return the connection holder
     */
    public abstract ConnectionHolder getConnectionHolder();

    /**
     * Gets the dashboard container.
     *
     * @return the dashboard container
     */
    public abstract AbsDashboardContainer getDashboardContainer();

    /**
     * Get the appliance handled by the add-on.
     *
     * @return appliance handled by the add-on.
     */
    public abstract AddonAppliance getAppliance();

    /**
     * Get information on the handled appliance.
     *
     * @param context   the context
     * @param stepIndex the step index
     *
     * @return information on the handled appliance.
     */
    public abstract SpannableStringBuilder getApplianceInformation(Context context, int stepIndex);

    /**
     * Get a user-friendly appliance category name.
     *
     * @param context the context
     *
     * @return a user-friendly appliance category name
     */
    public abstract String getApplianceCategoryName(Context context);

    /**
     * Get remote control fragment.
     *
     * @return remote control fragment
     */
    public Fragment getRemoteControlFragmentAndBuildPresenter() {
        return null;
    }

    /**
     * Starts or finishes the recipe according to the new cooking status, then forwards it.
     *
     * @param cookingStatus the new cooking status
     */
    public void onNewCookingStatus(CookingStatus cookingStatus) {
        CookingStatus.Status currentStatus = cookingStatus.getCurrentStatus();
        // A null current status on a started recipe means the appliance no longer runs it, so the
        // recipe is finished and the status is not forwarded.
        if (currentStatus == null && isRecipeStarted()) {
            finishRecipe();
            return;
        }
        // Starts only when the appliance reports both a status and a current recipe, so a bare
        // status never starts a recipe.
        if (currentStatus != null && !isRecipeStarted() && cookingStatus.getCurrentRecipe() != null) {
            startRecipe();
        }
        // Forwarded after any start, so holder and dashboard see the status with the recipe
        // already running.
        getRecipeHolder().onNewCookingStatus(cookingStatus);
        getDashboardContainer().onNewCookingStatus(cookingStatus);
    }

    public void onApplianceChanged(AddonAppliance appliance) {
    }

    public void recoverConnection() {
        getConnectionHolder().recoverConnection();
    }

    public void onUserDisconnected() {
        // Only IoT appliances are disconnected and finished here. This reads mAddonAppliance
        // directly, so it must be set before the call.
        if (mAddonAppliance.getConnectionType() == ConnectionType.IOT) {
            getConnectionHolder().disconnect();
            getRecipeHolder().finishRecipe();
        }
    }

    public void onStartRecipeTransfer(RecipesRecipe recipe) {
        // Progress is set to 0 and then 1, so the widget shows a started transfer at once, before
        // any real progress arrives.
        getDashboardContainer().setTransferProgress(0, DashboardTransferWidget.TransferType.RECIPE, recipe.getTitle());
        getDashboardContainer().setTransferProgress(1, DashboardTransferWidget.TransferType.RECIPE, recipe.getTitle());
    }

    public void onRecipeTransferred(RecipesRecipe recipe) {
        if (mAddonAppliance.getConnectionType() == ConnectionType.IOT) {
            // IoT transfers use their own transfer type so the dashboard can tell them apart.
            // mAddonAppliance must be non-null here.
            getDashboardContainer().setTransferProgress(100, DashboardTransferWidget.TransferType.IOT_RECIPE, recipe.getTitle());
        } else {
            getDashboardContainer().setTransferProgress(100, DashboardTransferWidget.TransferType.RECIPE, recipe.getTitle());
        }
    }

    public void onRecipeTransferError() {
        // The alert type follows the same IoT versus other split as the completion path.
        if (mAddonAppliance.getConnectionType() == ConnectionType.IOT) {
            getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.IOT_TRANSFER_FAIL);
        } else {
            getDashboardContainer().setTransferFail(DashboardAlertWidget.AlertType.TRANSFER_FAIL);
        }
    }

    public void onRecipeTransferCancelled() {
        getDashboardContainer().setTransferCancelled();
    }
}
