/*
 * Pairs a quantity kept as text with its unit, defaulting to "L".
 */
package com.zensavo.modconfiguration.api.repository.model.sharedmodel

data class Capacity(
    val quantity: String,
    val unit: String = "L"
)
