package com.zensavo.modrecipes.api.connectionholder

import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage
import io.reactivex.Completable
import io.reactivex.Single

/**
 * ConnectionHolder interface which describes the connection holding for an appliance.
 * See appliance specific ConnectionHolder.
 */
interface ConnectionHolder {

    /**
     * silentMode is passed through to the implementation; NonConnectionHolder ignores it.
     */
    fun connect(silentMode: Boolean)

    fun disconnect()

    fun getAppliancePairingState(): Single<AppliancePairingState>

    fun isApplianceConnected(): Boolean

    fun isApplianceCooking(): Boolean

    fun isApplianceTransferring(): Boolean

    fun onBecameStartup()

    fun onRemoved()

    fun pushRecipe(recipe: RecipesRecipe): Completable

    fun recoverConnection()

    fun refresh()

    fun uploadRecipeToProduct(uploadRecipeApplianceMessage: UploadRecipeApplianceMessage)


    /**
     * Callers should expect either onPackAlreadySaved, or onPackTransferStarted followed by
     * progress updates and then onSuccess or onError.
     */
    interface OnTransferBinaryStateChanged {
        /**
         * Pack already exists
         */
        fun onPackAlreadySaved()

        /**
         * Transfer started
         */
        fun onPackTransferStarted()

        /**
         * Transfer progress changed
         */
        fun onProgressChanged(progress: Int)

        /**
         * Transfer success
         */
        fun onSuccess()

        /**
         * Transfer error
         */
        fun onError()
    }

}
