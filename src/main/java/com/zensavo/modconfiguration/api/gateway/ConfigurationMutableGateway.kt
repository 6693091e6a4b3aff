package com.zensavo.modconfiguration.api.gateway

import com.zensavo.modconfiguration.api.repository.model.sharedmodel.Configuration

/**
 * Gives access to the current selected configuration for this application.
 */
interface ConfigurationMutableGateway : ConfigurationGateway {

    /**
     * Pushes a new configuration to this gateway; the observers of its getters are meant to see
     * its values.
     */
    fun publish(configuration: Configuration)
}
