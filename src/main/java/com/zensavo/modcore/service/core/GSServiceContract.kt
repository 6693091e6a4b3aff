package com.zensavo.modcore.service.core

/**
 * What every core service offers: whether it was configured, and a way to drop its configuration.
 */
interface GSServiceContract {

    /**
     * True once the service was configured, false again after [invalidate].
     */
    val isConfigured: Boolean

    /**
     * Drops the stored configuration.
     */
    fun invalidate()
}
