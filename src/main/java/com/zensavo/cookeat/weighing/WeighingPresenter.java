/*
 * Runs a step-by-step weighing screen. It walks an index through a list of ingredients, sends the
 * current one to a Bluetooth kitchen scale through the connection holder, and turns scale property
 * events (weight, keys, errors, unit) into view updates. start registers the listeners and loads
 * the first ingredient, and stop removes the listeners. Validating stores the scale weight on the
 * ingredient, marks it weighed and asks the scheduler to move on after a delay. In search weighing
 * it also looks up the scale's unit asynchronously and updates the current search body. Passing
 * the last ingredient, or having none, powers off the scale, disconnects and closes the view.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.kitchenscale.KitchenScaleWeightUtils;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.cookeat.utils.Preconditions;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingFormatter;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.beans.search.body.helpers.SearchBodyUtils;
import com.zensavo.modrecipes.api.measureunit.UnitRepository;
import com.zensavo.modrecipes.api.measureunit.model.sharedmodel.MeasureUnit;
import com.zensavo.modrecipes.api.search.body.RecipesSearchApi;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class WeighingPresenter implements WeighingContract.Presenter {

    /**
     * Delay handed to mScheduler.nextIngredientWithDelay after each validation.
     */
    private static final int NEXT_INGREDIENT_DELAY = 800;
    private static final float MAX_PROGRESS_PERCENT = 100.f;

    /**
     * Search weighing has no target, so progress is measured against this fixed gram amount: 1000
     * g fills the bar.
     */
    private static final int DEFAULT_MAX_WEIGHING_QUANTITY = 1000;

    private final KitchenScaleConnectionHolder mConnectionHolder;

    private final WeighingContract.View mView;

    private final WeighingContract.DataTracker mDataTracker;

    private final WeighingContract.Scheduler mScheduler;

    private final RecipesApi mRecipesApiInstance;

    private final WeighingIngredientProvider mWeighingIngredientProvider;

    private final WeighingManager mWeighingManager;

    private final RecipesSearchApi mRecipesSearchApi;

    /**
     * Tolerance passed to WeighingUtils.isInIngredientRange to decide whether the scale reading
     * counts as reaching the target.
     */
    private float mRangePercent;

    /**
     * Position in whatever list getWeighingIngredientsList currently returns, filtered or full.
     * runForIndex swaps it for a moment during asynchronous callbacks.
     */
    int mIndex;
    /**
     * False while the current ingredient is already weighed or has just been validated. Live
     * weights and connection messages are then ignored, so the stored result stays on screen.
     */
    private boolean mShouldUpdateWeight = true;

    private UnitRepository mUnitRepository;

    /**
     * When non-empty, the provider's list is limited to these ids. When empty, the full list is
     * used.
     */
    private List<String> mFilteredIngredientIds = new ArrayList<>();

    private boolean mIsSearchWeighing = false;

    /**
     * Read only in initConnectionHolderAndConnect, so disableAutoScanOnStart has an effect only if
     * it is called before start.
     */
    private boolean mAutoScanOnStart = true;

    public WeighingPresenter(
            final KitchenScaleConnectionHolder connectionHolder,
            final WeighingContract.View view,
            final WeighingContract.Scheduler weighingScheduler,
            final WeighingContract.DataTracker
                    tracker,
            final WeighingIngredientProvider
                    provider,
            final float rangePercent,
            final String focusIngredient,
            final boolean isSearchWeighing,
            final RecipesApi recipesApiInstance,
            final WeighingManager weighingManager,
            final RecipesSearchApi recipesSearchApi,
            final UnitRepository unitRepository) {

        mConnectionHolder = Preconditions.checkNotNull(connectionHolder);
        mView = Preconditions.checkNotNull(view);
        mScheduler = Preconditions.checkNotNull(weighingScheduler);
        mWeighingIngredientProvider = provider;
        mDataTracker = Preconditions.checkNotNull(tracker);
        mRangePercent = rangePercent;
        mIsSearchWeighing = isSearchWeighing;
        mUnitRepository = unitRepository;
        mRecipesApiInstance = recipesApiInstance;
        mWeighingManager = weighingManager;
        mRecipesSearchApi = recipesSearchApi;
        mIndex = 0;

        // Moves mIndex to the ingredient whose functional id equals focusIngredient. If none
        // matches, the loop stops at size and the index falls back to the first ingredient.
        if (focusIngredient != null) {
            while (mIndex < getWeighingIngredientsList().size() && !focusIngredient.equals(getIngredient().getFunctionalId())) {
                mIndex++;
            }

            if (mIndex == getWeighingIngredientsList().size()) {
                mIndex = 0;
            }
        }
    }

    /**
     * Switches to the filtered list and places the index on its first ingredient not yet weighed,
     * for example index 2 when the first two are weighed. If all are weighed, the index falls back
     * to 0. Null or empty input clears the filter but leaves mIndex unchanged.
     */
    public void setFilteredIngredientIds(List<String> ingredientIds) {
        if (ingredientIds != null && !ingredientIds.isEmpty()) {
            mFilteredIngredientIds = ingredientIds;
            mIndex = 0;
            while (mIndex < getWeighingIngredientsList().size() && getWeighingIngredientsList().get(mIndex).isAlreadyWeighed()) {
                mIndex++;
            }

            if (mIndex == getWeighingIngredientsList().size()) {
                mIndex = 0;
            }
        } else {
            mFilteredIngredientIds = new ArrayList<>();
        }
    }

    public void disableAutoScanOnStart() {
        mAutoScanOnStart = false;
    }

    /**
     * Loads the ingredient at the current index in the {@link #mWeighingIngredientProvider},
     * and displays it in the view.
     */
    private void loadIngredient() {
        // Guards against an index past the end, including an empty list, before getIngredient is
        // used.
        if (mIndex > getWeighingIngredientsList().size() - 1) {
            return;
        }

        boolean previousButtonAvailable = mIndex > 0;
        // Chooses between two modes. Live mode follows the scale. Already-weighed mode shows the
        // stored quantity, and the scale is not reconfigured for that ingredient.
        mShouldUpdateWeight = !isIngredientAlreadyWeighed();

        if (mShouldUpdateWeight) {
            setupKitchenScale(false);
        }

        // The scale is configured above this check, so the ingredient reaches the scale even while
        // the view is inactive.
        if (!mView.isActive()) {
            return;
        }

        // Search weighing has no target quantity, so no target text is passed.
        if (!mIsSearchWeighing) {
            mView.showLoadedIngredient(
                getIngredient().getNameDisplayed(),
                WeighingFormatter.formatWeightInDcpFormat(getIngredient().getTargetQuantity(), getIngredient().getUnit())
            );
        } else {
            mView.showLoadedIngredient(getIngredient().getNameDisplayed(), null);
        }
        // The next arrow appears on every ingredient except the last.
        mView.showNavigationArrow(previousButtonAvailable, mIndex < getWeighingIngredientsList().size() - 1);
        mView.showTargetWeightReached(isIngredientInRange(getKitchenScaleWeightGram()));

        if (mShouldUpdateWeight) {
            float progress = 0;
            // If the scale is not ready, progress stays at 0 and a BLE state refresh is requested.
            // The connection listener later forces the ingredient onto the scale once it connects.
            if (mConnectionHolder.isApplianceReady()) {
                mView.showWeightInProgress();
                progress = getIngredientProgress(getKitchenScaleWeightGram());
            } else {
                mConnectionHolder.refreshBleState();
            }
            mView.showWeightUpdate(progress, getWeightFormatted());
        } else {
            mView.showAlreadyWeighed();
            // For an already weighed ingredient, both the bar and the text come from the stored
            // gram quantity, with the text converted into the ingredient's unit.
            int weighingQuantity = getIngredientWeighingQuantityGram();
            mView.showWeightUpdate(
                    getIngredientProgress(weighingQuantity),
                    WeighingFormatter.convertAndFormatGramWeightInDcpFormat(weighingQuantity, getIngredient().getUnit())
            );
        }
    }

    /**
     * Each callback does nothing when the view is inactive or live weighing is off.
     */
    private KitchenScaleConnectionHolder.OnApplianceConnectionListener createOnApplianceConnectionListener() {
        return new KitchenScaleConnectionHolder.OnApplianceConnectionListener() {
            @Override
            public void onApplianceConnecting() {
                if (!mView.isActive() || !mShouldUpdateWeight) {
                    return;
                }
                mView.showBleConnecting();
            }

            @Override
            public void onApplianceDisconnected() {
                // The scheduler is cancelled before the guard, so any pending delayed step is
                // dropped even when no message is shown.
                mScheduler.cancel();
                if (!mView.isActive() || !mShouldUpdateWeight) {
                    return;
                }
                mView.showBleDisconnected();
            }

            @Override
            public void onApplianceConnected() {
                if (!mView.isActive() || !mShouldUpdateWeight) {
                    return;
                }
                // Forces the current ingredient onto the scale again after a (re)connection.
                setupKitchenScale(true);
                mView.showWeightInProgress();
            }
        };
    }

    /**
     * Called from the property listener on each weightValue event. It refreshes the bar, the text
     * and the in-range flag from the live reading.
     */
    void onKitchenScaleWeightValue() {
        if (!mShouldUpdateWeight) {
            return;
        }
        if (!mView.isActive()) {
            return;
        }
        mView.showWeightUpdate(getIngredientProgress(getKitchenScaleWeightGram()), getWeightFormatted());
        mView.showTargetWeightReached(isIngredientInRange(getKitchenScaleWeightGram()));
    }

    /**
     * Acts only when the ingredient has a unit and this is not search weighing. If the scale's
     * unit code differs from the ingredient unit mapped to scale codes, the ingredient is sent to
     * the connection holder again without forcing.
     */
    private void onKitchenScaleUnitChanged() {
        if (getIngredient().getUnit() != null
            &&
            UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(getIngredient().getUnit())
                	!= mConnectionHolder.getBleAppliance().getWeightUnit().getUnitCode()
            && !mIsSearchWeighing) {
            setupKitchenScale(false);
        }
    }

    private void onKitchenScaleKeyPressed(final KitchenScale.KsHmiKey key) {
        switch (key) {
            case TARA:
                // The key was pressed on the scale itself, so tare(true) only records the tracking
                // event and sends no tare command back.
                tare(true);
                break;
            case RETURN:
                previousIngredient();
                break;
            // VALID validates while weighing live. On an already weighed ingredient it acts as
            // next.
            case VALID:
                if (mShouldUpdateWeight) {
                    validateWeighing(true);
                } else {
                    nextIngredient();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only these four errors reach the view; all others are ignored.
     */
    private void onKitchenScaleError(final KitchenScale.KsError error) {
        switch (error) {
            case TARA_OVERLOAD:
            case SENSOR_DEFAULT:
            case MAX_WEIGHT_REACHED:
            case MEMORY_CORRUPTION:
                mView.showError();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the appliance is ready. It also tells the holder whether the ingredient
     * is past the first one (mIndex > 0).
     */
    private void setupKitchenScale(final boolean force) {
        if (!mConnectionHolder.isApplianceReady()) {
            return;
        }
        mConnectionHolder.setWeighingIngredient(getIngredient(), force, mIndex > 0);
    }

    private WeighingIngredient getIngredient() {
        return getWeighingIngredientsList().get(mIndex);
    }

    private void setWeightOnIngredient(final int weightGram) {
        getIngredient().setWeighingQuantityGram(weightGram);
    }

    private int getIngredientWeighingQuantityGram() {
        return getIngredient().getWeighingQuantityGram();
    }

    private float getIngredientTargetQuantity() {
        return getIngredient().getTargetQuantity();
    }

    private boolean isIngredientAlreadyWeighed() {
        return getIngredient().isAlreadyWeighed();
    }

    private void setIngredientAlreadyWeighed(boolean weighted) {
        getIngredient().setAlreadyWeighed(weighted);
    }

    private void setIngredientUnit(IngredientUnit unit) {
        getIngredient().setUnit(unit);
    }

    /**
     * Convert a weight value received by scale in percent
     *
     * @param weightInGram weight value to convert (in gram)
     *
     * @return weight value (in percent)
     */
    private float getIngredientProgress(final int weightInGram) {
        float progress;

        // In search weighing, 250 g gives 250 * 100 / 1000 = 25%.
        if (mIsSearchWeighing) {
            progress = weightInGram * MAX_PROGRESS_PERCENT / DEFAULT_MAX_WEIGHING_QUANTITY;
        } else {
            // In recipe mode the divisor is twice the target in grams, so hitting the target shows
            // 50%. With a 200 g target, 100 g gives 100 * 100 / 400 = 25% and 200 g gives 50%.
            progress = MAX_PROGRESS_PERCENT * weightInGram
                    / (WeighingUtils.convertWeightValueFromUnitToGram(getIngredientTargetQuantity(), getIngredient().getUnit())
                    * 2 );
        }

        return progress;
    }

    /**
     * Gets the ingredient target quantity in grams.
     *
     * @return the ingredient target quantity in grams.
     */
    private float getIngredientTargetQuantityGram() {
        return WeighingUtils.convertWeightValueFromUnitToGram(getIngredientTargetQuantity(), getIngredient().getUnit());
    }

    /**
     * Get the weight as a string formatted for the view.
     *
     * @return weight formatted for display.
     */
    private String getWeightFormatted() {
        // With no ready scale, it shows zero in the ingredient's own unit instead of the scale's
        // unit.
        if (mConnectionHolder.getBleAppliance().isReady()) {
            return KitchenScaleWeightUtils
                    .formatWeightInApplianceFormat(
                            getKitchenScaleWeightGram(),
                            mConnectionHolder.getBleAppliance().getWeightUnit()
                    );
        } else {
            return WeighingFormatter.formatWeightInDcpFormat(0.f, getIngredient().getUnit());
        }
    }

    /**
     * Gets the current scale weight.
     *
     * @return the scale current weight.
     */
    private int getKitchenScaleWeightGram() {
        return mConnectionHolder.getBleAppliance().getWeightValue();
    }

    /**
     * Returns true if the weight is in the current ingredient weighing range.
     *
     * @param weightGram scale weight to test in gram.
     *
     * @return true if the weight is in the current ingredient weighing range.
     */
    private boolean isIngredientInRange(final int weightGram) {
        // Both the scale weight and the target are compared in grams, using mRangePercent as the
        // tolerance.
        return WeighingUtils.isInIngredientRange(weightGram, getIngredientTargetQuantityGram(), mRangePercent);
    }


    /**
     * The list is fetched from the provider on every call, so mIndex always refers to the current
     * filter state. The flag passed is true outside search weighing.
     */
    List<WeighingIngredient> getWeighingIngredientsList() {
        if (!mFilteredIngredientIds.isEmpty()) {
            return mWeighingIngredientProvider.getWeighingIngredients(mFilteredIngredientIds, !mIsSearchWeighing);
        }
        return mWeighingIngredientProvider.getWeighingIngredients(!mIsSearchWeighing);
    }

    /**
     * Called from finishDisplay to notify the RecipesApi listener that search weighings changed.
     */
    private void saveSearchIngredientWeighing() {
        mRecipesApiInstance.getOnWeighingIngredientChanged().onWeighingIngredientChanged();
    }

    private void sendMeasureValidationEvent(boolean fromScale) {
        // Skipped when the ingredient has no unit. Otherwise it tracks the live scale weight
        // converted into that unit, together with the target.
        if (getIngredient() != null && getIngredient().getUnit() != null) {
            mDataTracker.sendMeasureValidation(
                WeighingUtils.convertWeightValueFromGramToUnit(mConnectionHolder.getBleAppliance().getWeightValue(), getIngredient().getUnit()),
                getIngredientTargetQuantity(),
                getIngredient().getUnit()
                    .getKey(), getIngredient().getNameReferenced(),
                fromScale
            );
        }
    }

    private void sendTareEvent() {
        mDataTracker.sendTare();
    }

    /**
     * Kitchen scale property change callback
     */
    private final PropertyChangeListener mMainPropertyChangeListener = propertyChangeEvent -> {
        switch (propertyChangeEvent.getPropertyName()) {
            case "weightValue":
                onKitchenScaleWeightValue();
                break;
            case "hmiKeyStatus":
                // Ignore events where the key status did not change
                if (propertyChangeEvent.getOldValue() == propertyChangeEvent.getNewValue()) {
                    break;
                }
                onKitchenScaleKeyPressed((KitchenScale.KsHmiKey) propertyChangeEvent.getNewValue());
                break;
            case "error":
                onKitchenScaleError(((KitchenScale.KsError) propertyChangeEvent.getNewValue()));
                break;
            case "weightUnit":
                // Check we actually changed the unit and it wasn't just a "same unit" event
                if (propertyChangeEvent.getOldValue() == propertyChangeEvent.getNewValue()) {
                    break;
                }
                onKitchenScaleUnitChanged();
                break;
            default:
                // We don't care about other state changes not listed above
                break;
        }
    };

    @Override
    public void start() {
        initConnectionHolderAndConnect();
        initContentDisplayed();
    }

    public void initConnectionHolderAndConnect() {
        mConnectionHolder.setApplianceConnectionListener(createOnApplianceConnectionListener());
        mConnectionHolder.registerBluetoothListeners();
        mConnectionHolder.getBleAppliance().addChangeListener(mMainPropertyChangeListener);

        // Starts connecting only when auto-scan is enabled and the scale is not already ready.
        if (mAutoScanOnStart && !mConnectionHolder.isApplianceReady()) {
            mConnectionHolder.connectToKitchenScale();
        }
    }

    private void initContentDisplayed() {
        // With no provider or an empty list, the screen closes at once, which also powers off and
        // disconnects the scale.
        if (mWeighingIngredientProvider == null || getWeighingIngredientsList().isEmpty()) {
            finishDisplay();
            return;
        }

        loadIngredient();
    }

    @Override
    public void nextIngredient() {
        // Cancelling first drops any delayed advance scheduled by validation before the index
        // changes by hand.
        mScheduler.cancel();
        if (mIndex < getWeighingIngredientsList().size() - 1) {
            mIndex++;
            loadIngredient();
        } else {
            // Moving past the last ingredient ends the session.
            finishDisplay();
        }
    }

    @Override
    public void previousIngredient() {
        mScheduler.cancel();
        if (mIndex > 0) {
            mIndex--;
            loadIngredient();
        }
    }

    @Override
    public void tare() {
        tare(false);
    }

    private void tare(final boolean fromScale) {
        if (!fromScale) {
            mConnectionHolder.sendTare();
        }
        sendTareEvent();
    }

    @Override
    public void stop() {
        // Reverses the registrations made in initConnectionHolderAndConnect.
        mConnectionHolder.setApplianceConnectionListener(null);
        mConnectionHolder.unregisterBluetoothListeners();
        mConnectionHolder.getBleAppliance().removeChangeListener(mMainPropertyChangeListener);
    }

    @Override
    public void validateWeighing() {
        validateWeighing(false);
    }

    private void validateWeighing(final boolean fromScale) {
        // The reading is stored and the ingredient marked weighed before branching, so the saved
        // value is the weight at the moment of validation.
        setWeightOnIngredient(getKitchenScaleWeightGram());
        setIngredientAlreadyWeighed(true);

        if (mIsSearchWeighing) {
            String unitCode = UnitCodeMapper
                    .transformKitchenScaleUnitToIngredientUnit(mConnectionHolder.getBleAppliance().getWeightUnit());
            // Captured because the unit lookup completes later on the main thread. By then the
            // user or the scheduler may have moved mIndex.
            final int validatedIndex = mIndex;

            mUnitRepository.getUnit(unitCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MaybeObserver<MeasureUnit>() {
                        @Override
                        public void onSuccess(final MeasureUnit measureUnit) {
                            runForIndex(validatedIndex, () -> {
                                // Applies the scale's unit to the validated ingredient, then
                                // pushes that ingredient into the search body and sends the
                                // tracking event.
                                setIngredientUnit(mWeighingManager.getIngredientUnitFromRecipeUnit(measureUnit));
                                updateSearchBody();
                                sendMeasureValidationEvent(fromScale);
                            });
                        }

                        @Override
                        public void onError(final Throwable throwable) {
                            // On error or an empty result, the search body is still updated with
                            // the ingredient's previous unit, and no validation event is sent.
                            runForIndex(validatedIndex, () -> updateSearchBody());
                        }

                        @Override
                        public void onComplete() {
                            runForIndex(validatedIndex, () -> updateSearchBody());
                        }

                        @Override
                        public void onSubscribe(final Disposable disposable) {

                        }
                    });

        } else {
            sendMeasureValidationEvent(fromScale);
        }

        // Start timer to wait before showing next ingredient
        mShouldUpdateWeight = false;
        // Set before the view check, so live updates stop even when the view is inactive.
        mScheduler.nextIngredientWithDelay(NEXT_INGREDIENT_DELAY);

        if (!mView.isActive()) {
            return;
        }
        mView.showWeightValidate();
    }

    /**
     * Points mIndex at the given index so the getIngredient-based helpers act on that ingredient,
     * then restores it in finally even if the action throws. Example: validated at 2, the user is
     * now on 3; the callback runs with 2, and mIndex returns to 3.
     */
    private void runForIndex(final int index, final Runnable action) {
        final int currentIndex = mIndex;
        mIndex = index;
        try {
            action.run();
        } finally {
            mIndex = currentIndex;
        }
    }

    @Override
    public void redoWeighing() {
        // Returns to live mode and forces the ingredient onto the scale. The ingredient's weighed
        // flag stays set, so reloading it through loadIngredient shows the stored result again
        // until the next validation.
        mShouldUpdateWeight = true;
        setupKitchenScale(true);

        if (!mView.isActive()) {
            return;
        }

        mView.showWeightInProgress();
        // The bar restarts at zero until the next weightValue event arrives.
        mView.showWeightUpdate(0, getWeightFormatted());
        mConnectionHolder.refreshBleState();
    }

    @Override
    public void connect() {
        mConnectionHolder.connectToKitchenScale();
        mConnectionHolder.refreshBleState();
    }

    @Override
    public void turnOffAndDisconnect() {
        // Disconnects only once the power-off call reports back. The value it passes is not used.
        mConnectionHolder.sendPowerOff((weightValue) -> mConnectionHolder.disconnect());
    }

    @Override
    public void finishDisplay() {
        // Search weighings are reported before the scale is switched off and the view closes.
        if (mIsSearchWeighing) {
            saveSearchIngredientWeighing();
        }

        turnOffAndDisconnect();

        mView.finishDisplay();
    }

    /**
     * Notify selection has changed to commit changes
     */
    private void updateSearchBody() {
        // Converts the current ingredient into the recipes form and writes it into the search body
        // in use.
        SearchBodyUtils.updateSelectedIngredient(
                mRecipesSearchApi.getCurrentSearchBodyUsed(),
                mWeighingManager.getRecipesWeighingIngredientFromWeighingIngredient(getIngredient())
        );
    }

    @Override
    public void autoValidate(boolean fromScale) {
    }
}
