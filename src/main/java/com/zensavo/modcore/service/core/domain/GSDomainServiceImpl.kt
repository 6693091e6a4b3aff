/*
 * Holds domains appended by configure() in memory and looks them up by key.
 */
package com.zensavo.modcore.service.core.domain

class GSDomainServiceImpl : GSMutableDomainService {

    private val mutableDomains = mutableListOf<GSDomain>()

    override val domains: List<GSDomain> = mutableDomains

    override fun configure(vararg domains: GSDomain) {
        mutableDomains.addAll(domains)
    }

    /**
     * Unknown keys yield a placeholder with image -1, never null.
     */
    override fun getDomainByKey(key: String): GSDomain = domains.firstOrNull{ it.key == key }?: GSDomain("Unknown", "Unknown", -1)
}
