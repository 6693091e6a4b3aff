/*
 * A back-end market description that carries the locales to match against.
 */
package com.zensavo.modconfiguration.api.repository.model.sharedmodel

import com.google.gson.JsonObject

/**
 * A market with its locales, best match first; specificFields is set after construction when the
 * market has some.
 */
data class Market(
    val name: String,
    val defaultAppliances: List<DefaultAppliance>?,
    val profilePerimeter: String,
    val rcuBaseUrl: String,
    val rcuMarket: String?,
    val rcuBrand: String?,
    val locales: List<Localization>
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var specificFields: JsonObject? = null
}
