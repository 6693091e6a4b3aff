package com.zensavo.modconfiguration.api.repository.local

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Local cache of configurations keyed by id. Reads complete empty or return null when the id is
 * absent; writes and clears run as Completables.
 */
interface ConfigurationLocalDataSource {
    /**
     * Indicates whether a configuration is available locally.
     *
     * @param [id] the id of the configuration to check
     */
    fun hasData(id: Long): Boolean

    /**
     * Retrieve a configuration for a given id.
     *
     * @param [id] the id of the configuration to retrieve
     */
    fun getConfiguration(id: Long): Maybe<DcpConfiguration>

    /**
     * Retrieve a configuration synchronously for a given id.
     *
     * @param [id] the id of the configuration to retrieve
     */
    fun getSynchronousConfiguration(id: Long): DcpConfiguration?

    /**
     * Persist fetched configuration.
     *
     * @param [id] the id under which the configuration is saved
     * @param [configuration] the configuration to save
     */
    fun saveConfiguration(id: Long, configuration: DcpConfiguration): Completable

    /**
     * Clear all configurations from local data source.
     */
    fun invalidateCache(): Completable
}
