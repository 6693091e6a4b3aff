package com.zensavo.cookeat.module.postmodulesinit.coordinator

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase

/**
 * Registry of [PostModulesInitializationUseCase], to be launched after modules initialization.
 */
interface PostModulesInitializationCoordinator {

    /**
     * Registers a [PostModulesInitializationUseCase].
     */
    fun register(service: PostModulesInitializationUseCase)

    /**
     * Starts all registered [PostModulesInitializationUseCase].
     */
    fun start()
}
