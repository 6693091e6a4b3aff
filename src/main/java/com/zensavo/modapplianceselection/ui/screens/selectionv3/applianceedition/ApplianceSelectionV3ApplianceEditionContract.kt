package com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition

import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.state.ApplianceEditionState
import com.zensavo.modapplianceselection.ui.screens.selectionv3.applianceedition.userintent.ApplianceEditionUserIntent

import io.reactivex.Observable

/**
 * Contract for the appliance edition screen MVI architecture.
 */
internal interface ApplianceSelectionV3ApplianceEditionContract {

    /**
     * Implemented by the screen hosting the edition step; the presenter only keeps a reference to
     * it.
     */
    interface View {

        /**
         * Indicates if the view is active.
         * @return `true` if the view is in an active state else `false`.
         */
        fun isActive(): Boolean
    }

    /**
     * The view reads state through getStateObservable and sends every user action through
     * dispatchIntent; it never changes state directly.
     */
    interface Presenter {

        /**
         * State [Observable] that emits [ApplianceEditionState].
         * @return State [Observable] that emits [ApplianceEditionState].
         */
        fun getStateObservable(): Observable<ApplianceEditionState>

        /**
         * Dispatch a [ApplianceEditionUserIntent] to the presenter.
         * @param intent Intent to be dispatched.
         */
        fun dispatchIntent(intent: ApplianceEditionUserIntent)
    }
}
