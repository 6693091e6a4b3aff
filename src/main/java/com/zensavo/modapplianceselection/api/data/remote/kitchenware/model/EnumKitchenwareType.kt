/*
 * Lists the kitchenware type strings that Kitchenware.isType compares against.
 */
package com.zensavo.modapplianceselection.api.data.remote.kitchenware.model

enum class EnumKitchenwareType(val value: String) {
    OUT_OF_PACK("OUT_OF_PACK"),
    IN_PACK("IN_PACK")
}
