/*
 * Declares the Koin definitions for user-related use cases, handing each construction to a factory
 * object called with the resolving scope and the injection parameters. One use case is a factory,
 * rebuilt on each request, while the coordinator and eight status-driven use cases are singletons.
 * The eight createdAtStart singletons are built eagerly when Koin starts, so they exist even if
 * nothing ever looks them up.
 */
@file:JvmName("ModKoinModuleKt")

package com.zensavo.cookeat.di

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.user.usecase.UpdateUserProductWithKitchenwareUseCase
import com.zensavo.cookeat.user.usecase.withuserstatus.addonmanager.UpdateAddonManagerWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.datatracking.UpdateDataTrackingWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.firebase.UpdateFirebaseWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.notebook.UpdateNotebookApiWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken.UpdatePushTokenTokenIfChangedUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken.UpdatePushTokenWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.recipes.PublishRecipesPacketWithUserStatusUseCaseImpl
import com.zensavo.cookeat.user.usecase.withuserstatus.recipes.UpdateRecipeWithUserSelectionUseCaseImpl
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinatorImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * domain services DI definitions.
 */
val userModule = module {

    // A factory definition yields a new instance on every lookup; it is the caller's parameters,
    // forwarded unchanged to the definition object.
    factory { UpdateUserProductWithKitchenwareUseCaseDefinition.invoke(this, it) }

    // One coordinator is shared app-wide, for the use cases below to register with.
    single<PostModulesInitializationCoordinator> { PostModulesInitializationCoordinatorFactory.invoke(this, it) }

    // createdAtStart makes Koin build each of these when the application starts rather than on
    // first lookup, so no caller supplies parameters and the factories receive an empty parameter
    // holder.
    single(createdAtStart = true) { UpdateDataTrackingWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdateAddonManagerWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdateFirebaseWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdateNotebookApiWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdatePushTokenWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdatePushTokenTokenIfChangedFactory.invoke(this, it) }
    single(createdAtStart = true) { PublishRecipesPacketWithUserStatusFactory.invoke(this, it) }
    single(createdAtStart = true) { UpdateRecipeWithUserSelectionFactory.invoke(this, it) }
}
