package com.zensavo.cookeat.module.postmodulesinit

import com.zensavo.cookeat.module.postmodulesinit.coordinator.PostModulesInitializationCoordinator

/**
 * Use cases to be called after modules initialization.
 * Each instance registers itself to the given coordinator on creation.
 * This class provides [invoke] to start the use case, and [dispose] to stop it (if needed).
 */
abstract class PostModulesInitializationUseCase(
    coordinator: PostModulesInitializationCoordinator
) {

    /**
     * Registers itself from the constructor, so subclass fields are not yet initialized when the
     * coordinator receives it.
     */
    init {
        coordinator.register(this)
    }

    abstract operator fun invoke()

    abstract fun dispose()
}
