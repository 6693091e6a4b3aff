/*
 * Stores registered use cases and runs each one's invoke when start is called, in registration
 * order.
 */
package com.zensavo.cookeat.module.postmodulesinit.coordinator

import com.zensavo.cookeat.module.postmodulesinit.PostModulesInitializationUseCase

/**
 * Default implementation of [PostModulesInitializationCoordinator].
 */
class PostModulesInitializationCoordinatorImpl : PostModulesInitializationCoordinator {

    /**
     * A LinkedHashSet, so a use case registered twice runs once and iteration keeps insertion
     * order.
     */
    private val services = mutableSetOf<PostModulesInitializationUseCase>()

    override fun register(service: PostModulesInitializationUseCase) {
        services.add(service)
    }

    override fun start() {
        services.forEach {
            it.invoke()
        }
    }
}
