package com.zensavo.modcore.service.core.domain

/**
 * Service to manage available domains and retrieve a domain by its key.
 */
interface GSDomainService {
    /**
     * Provides the list of all configured domains.
     */
    val domains: List<GSDomain>?

    /**
     * Return the domain corresponding to the key.
     */
    fun getDomainByKey(key: String): GSDomain?
}
