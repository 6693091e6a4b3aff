/*
 * Internal BLE ConnectionHolder that adds transferring a recipe pack binary to the appliance.
 */
package com.zensavo.modrecipes.api.connectionholder

import com.zensavo.modrecipes.api.beans.get.RecipesBinary

/**
 * Interface which describes a BLE connection holder
 */
internal interface BleConnectionHolder : ConnectionHolder {
    /**
     * Returns nothing; the pack's start, progress and outcome arrive through the callback.
     */
    fun transferPackBinary(binary: RecipesBinary,
                           contentIdDb: String,
                           lang: String,
                           contentName: String,
                           onTransferBinaryStateChanged: ConnectionHolder.OnTransferBinaryStateChanged)
}
