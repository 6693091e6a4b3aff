/*
 * Starts the kitchen scale declaration update whenever the user's kitchenware changes and logs
 * success or failure. Unlike the appliances listener, it leaves the recipes data in place.
 */
package com.zensavo.cookeat.recipes.listener

import com.zensavo.cookeat.recipes.usecase.UpdateKitchenScaleDeclarationTechnicalUseCase
import com.zensavo.modapplianceselection.api.data.selection.userkitchenware.model.UserKitchenware
import com.zensavo.modapplianceselection.api.listener.UserKitchenwareChangeListener
import com.zensavo.modcore.extension.rx.ignoreDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class CktUserKitchenwareChangeListenerForRecipes(
    private val updateKitchenScaleDeclaration: UpdateKitchenScaleDeclarationTechnicalUseCase
) : UserKitchenwareChangeListener {

    override fun onUserKitchenwareChange(userKitchenwareList: List<UserKitchenware>) {
        // The update is started without waiting for it to finish. Its subscription is handed to
        // ignoreDisposable, so the caller gets no result or error back.
        updateKitchenScaleDeclaration
                .invoke()
                .subscribeBy(
                        onError = { Timber.e(it, "Update Recipes API with kitchenwares Failed") },
                        onComplete = { Timber.i("Update Recipes API with kitchenwares succeed") }
                )
                .ignoreDisposable()
    }
}
