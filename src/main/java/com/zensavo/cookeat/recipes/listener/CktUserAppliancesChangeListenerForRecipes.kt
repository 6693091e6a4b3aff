/*
 * Reacts to a change in the user's appliances. It deletes the recipes data through the modules
 * helper, then starts the kitchen scale declaration update, whose result is only logged.
 */
package com.zensavo.cookeat.recipes.listener

import com.zensavo.cookeat.module.GSModulesHelper
import com.zensavo.cookeat.recipes.usecase.UpdateKitchenScaleDeclarationTechnicalUseCase
import com.zensavo.modapplianceselection.api.listener.UserAppliancesChangeListener
import com.zensavo.modcore.extension.rx.ignoreDisposable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class CktUserAppliancesChangeListenerForRecipes(
    private val modulesHelper: GSModulesHelper,
    private val updateKitchenScaleDeclaration: UpdateKitchenScaleDeclarationTechnicalUseCase
) : UserAppliancesChangeListener {

    override fun onUserAppliancesChanged(userApplianceIdsObservable: Single<List<String>>) {
        // Recipes data is deleted before the update starts. The update's success or failure goes
        // only to the log and is never reported back to the caller.
        modulesHelper.deleteRecipesData()
        updateKitchenScaleDeclaration
            .invoke()
            .subscribeBy(
                onError = { Timber.e(it, "Update Recipes API with appliances Failed") },
                onComplete = { Timber.i("update Recipes module with appliances succeed") }
            )
            .ignoreDisposable()
    }
}
