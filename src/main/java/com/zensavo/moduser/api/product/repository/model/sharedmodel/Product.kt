package com.zensavo.moduser.api.product.repository.model.sharedmodel

import com.zensavo.moduser.api.user.repository.model.sharedmodel.CoupleId

import java.util.Date

/**
 * Product entity.
 */
class Product {
    /* Identifier. */
    var identifier: CoupleId? = null

    /* External Identifier. */
    var externalId: String? = null

    /* Acquisition Date. */
    var acquisitionDate: Date? = null

    /* Appliance Type. */
    var appliance: String? = null

    /* Firmware Version. */
    var firmwareVersion: String? = null

    /* Bluetooth Firmware Version. */
    var bleFirmwareVersion: String? = null

    /* Name. */
    var name: String? = null

    /* Serial Number. */
    var serialNumber: String? = null

    /* Resource Media */
    var resourceMedias: List<ResourceMedia>? = null

    /* Capacity */
    var capacity: Capacity? = null

    /* Thematic Domains */
    var domains: List<String>? = null

    /* Kitchenware Types */
    var kitchenwares: List<String>? = null

    /* Iot info */
    var iot: Iot? = null

    /**
     * Extracts the first domain from domains field (using it as id).
     *
     * @return The id representing the thematic domain
     */
    fun getFirstDomain(): String? = domains?.firstOrNull()

    /**
     * Overrides equals comparing {@link com.zensavo.moduser.api.product.repository.model.sharedmodel.Product#identifier}.
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses only identifier, so two products with different names or serials but the
        // same identifier are equal; two products both lacking an identifier are also equal.
        if (this === other) return true
        if (other !is Product) return false

        // The is-check above already guarantees a non-null Product, so the non-null assertions
        // below cannot throw.
        val product = other as Product?

        return if (identifier != null) identifier == product!!.identifier else product!!.identifier == null

    }

    /**
     * Overrides hashCode only based on {@link com.zensavo.moduser.api.product.repository.model.sharedmodel.Product#identifier}.
     */
    override fun hashCode(): Int = if (identifier != null) identifier.hashCode() else 0

}
