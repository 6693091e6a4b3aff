/*
 * Groups the four interfaces of the weighing feature. The presenter receives user and scale
 * actions and pushes display states to the view. It hands delayed moves to the next ingredient to
 * the Scheduler and reports validations and tares to the DataTracker.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.base.BasePresenter;
import com.zensavo.cookeat.base.BaseView;

/**
 * Contract between the weighing screen, its presenter, the scheduler that moves on to the next
 * ingredient and the tracker of its events.
 */
public interface WeighingContract {

    interface View extends BaseView<Presenter> {

        void showLoadedIngredient(String ingredientName, String targetWeight);

        void showNavigationArrow(boolean showPrevious, boolean showNext);

        void showError();

        void showBleConnecting();

        void showBleDisconnected();

        void showWeightUpdate(float weightPercent, String weightText);

        void showWeightInProgress();

        void showWeightValidate();

        void showAlreadyWeighed();

        void showTargetWeightReached(boolean reached);

        void finishDisplay();
    }

    interface Presenter extends BasePresenter {

        void stop();

        void nextIngredient();

        void previousIngredient();

        void tare();

        void validateWeighing();

        void redoWeighing();

        void connect();

        void turnOffAndDisconnect();

        void finishDisplay();

        void autoValidate(boolean fromScale);
    }

    interface Scheduler {

        /**
         * A new request replaces any pending one; WeighingScheduler cancels before posting.
         */
        void nextIngredientWithDelay(int delayMillis);

        /**
         * Removes a pending move; if none is pending, nothing happens.
         */
        void cancel();
    }

    interface DataTracker {

        /**
         * The fromScale flag has the same name as the one autoValidate takes.
         */
        void sendMeasureValidation(float measure, float targetMeasure, String unitId, String foodLabel, boolean fromScale);

        void sendTare();
    }
}
