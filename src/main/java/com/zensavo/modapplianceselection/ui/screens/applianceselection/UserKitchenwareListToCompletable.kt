/*
 * An Rx function that sends a whole list of user kitchenware in one addUserKitchenwareList call.
 * It reaches the API through the presenter held by AddUserApplianceFunction.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class UserKitchenwareListToCompletable<T, R>(private val addFunction: AddUserApplianceFunction)
    : Function<List<UserKitchenware>, CompletableSource> {

    /**
     * The returned Completable's completion or error decides how the outer stream continues.
     */
    override fun apply(it: List<UserKitchenware>): Completable =
            addFunction.presenter.applianceSelectionApi.addUserKitchenwareList(it)
}
