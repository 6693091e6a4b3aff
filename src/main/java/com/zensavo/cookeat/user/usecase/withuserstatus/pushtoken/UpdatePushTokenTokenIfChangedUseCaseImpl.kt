/*
 * Saves the push token to the user's profile when invoked, but only if PushTokenService reports
 * that the token has changed. It runs as a post-modules-initialization use case tied to the given
 * coordinator, and the service comes lazily from Koin.
 */
package com.zensavo.cookeat.user.usecase.withuserstatus.pushtoken

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase
import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator
import com.zensavo.cookeat.notifications.PushTokenService
import org.koin.core.KoinComponent
import org.koin.core.inject

class UpdatePushTokenTokenIfChangedUseCaseImpl(coordinator: PostModulesInitializationCoordinator) :
        PostModulesInitializationUseCase(coordinator), KoinComponent {

    private val pushTokenService: PushTokenService by inject()

    override fun invoke() {
        // When the token is unchanged, nothing is written.
        if (pushTokenService.isPushTokenChanged()) {
            pushTokenService.savePushTokenToProfile()
        }
    }

    /**
     * Holds no subscription or other resource, so there is nothing to release.
     */
    override fun dispose() {
    }
}
