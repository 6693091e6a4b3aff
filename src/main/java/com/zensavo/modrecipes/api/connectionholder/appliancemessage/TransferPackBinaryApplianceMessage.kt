package com.zensavo.modrecipes.api.connectionholder.appliancemessage

import com.zensavo.modrecipes.api.beans.get.RecipesBinary
import com.zensavo.modrecipes.api.connectionholder.ConnectionHolder
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage

/**
 * Message for transferring pack binary
 *
 * @param binary Binary to transfer to appliance
 * @param contentIdDb content id db of binary
 * @param lang language of binary
 * @param contentName name of the content
 * @param onTransferBinaryStateChanged callback for transfer state
 */
internal data class TransferPackBinaryApplianceMessage(
        val binary: RecipesBinary,
        val contentIdDb: String,
        val lang: String,
        val contentName: String,
        val onTransferBinaryStateChanged: ConnectionHolder.OnTransferBinaryStateChanged?) : UploadRecipeApplianceMessage
