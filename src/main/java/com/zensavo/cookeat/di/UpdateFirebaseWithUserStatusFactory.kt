/*
 * Builds an UpdateFirebaseWithUserStatusUseCaseImpl for Koin from two values taken from the scope:
 * the post-modules coordinator and the Android context, passed in that constructor order.
 */
package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.withuserstatus.firebase.UpdateFirebaseWithUserStatusUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateFirebaseWithUserStatusFactory :
    Function2<Scope, DefinitionParameters, UpdateFirebaseWithUserStatusUseCaseImpl> {
    /**
     * androidContext() only works if the Koin application was started with an Android context.
     * Without one, this call fails alongside any failure to resolve the coordinator.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        UpdateFirebaseWithUserStatusUseCaseImpl(
            scope.get<PostModulesInitializationCoordinator>(),
            scope.androidContext(),
        )
}
