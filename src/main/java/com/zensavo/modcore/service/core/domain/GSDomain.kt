package com.zensavo.modcore.service.core.domain

/**
 * Entity representing a domain.
 */
data class GSDomain(
        val key: String,
        val name: String,
        val image: Int
)
