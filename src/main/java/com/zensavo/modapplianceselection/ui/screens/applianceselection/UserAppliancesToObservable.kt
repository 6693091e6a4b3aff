/*
 * Flattens a list of user appliances into an Observable so that a per-item step can handle each
 * one; as an object, one instance serves every call.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.selection.userappliance.model.UserAppliance
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Emits the user appliances one by one.
 */
internal object UserAppliancesToObservable : Function<List<UserAppliance>, ObservableSource<UserAppliance>> {

    /**
     * An empty list completes without emitting anything.
     */
    override fun apply(userAppliances: List<UserAppliance>): Observable<UserAppliance> =
            Observable.fromIterable(userAppliances)
}
