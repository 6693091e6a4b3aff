package com.zensavo.modcore.service.core.domain

/**
 * Adds configuration on top of the read-only domain service.
 */
interface GSMutableDomainService : GSDomainService {

    /**
     * Set the domains that our service will provide.
     */
    fun configure(vararg domains: GSDomain)
}
