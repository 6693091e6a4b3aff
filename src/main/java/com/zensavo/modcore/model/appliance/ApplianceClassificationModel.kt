/*
 * A common read-only contract for classifications: an id, a name and a type id.
 */
package com.zensavo.modcore.model.appliance

/**
 * A classification of an appliance (command, feature, pairing, ...) as the modules share it.
 */
interface ApplianceClassificationModel {
    val id: String
    val name: String
    val typeId: String
}
