package com.zensavo.modrecipes.api.connectionholder

import com.zensavo.modcore.extension.rx.safeOnSuccess
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage
import com.zensavo.modrecipes.api.eventbus.NonConnectibleEvent
import io.reactivex.Completable
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus

/**
 * ConnectionHolder for appliances that cannot be connected
 */
open class NonConnectionHolder : ConnectionHolder {

    /**
     * Pushes nothing and completes immediately
     *
     * @param recipe The recipe to push
     */
    override fun pushRecipe(recipe: RecipesRecipe): Completable {
        // Do nothing
        return Completable.complete()
    }

    /**
     * Never fails and never reports a paired state, since this appliance cannot be connected;
     * safeOnSuccess is used so emitting after disposal does not throw.
     */
    override fun getAppliancePairingState(): Single<AppliancePairingState> =

            Single.create { it.safeOnSuccess(AppliancePairingState.NOT_SUPPORTED) }

    /**
     * Clears the sticky NonConnectibleEvent by class, so any sticky instance of that type is
     * dropped, including one posted by another holder.
     */
    override fun onRemoved() {
        // Remove sticky event for this NonConnection appliance
        EventBus.getDefault().removeStickyEvent(NonConnectibleEvent::class.java)
    }

    /**
     * Posted sticky so subscribers registering later still receive the SELECTED state until
     * onRemoved clears it.
     */
    override fun onBecameStartup() {
        // Set sticky event for this NonConnection appliance
        EventBus.getDefault().postSticky(NonConnectibleEvent(NonConnectibleEvent.NonConnectibleState.SELECTED))
    }

    override fun connect(silentMode: Boolean) {
        // Do nothing
    }

    override fun disconnect() {
        // Do nothing
    }

    /**
     * Always false, so callers never attempt cooking or transfer flows on this holder.
     */
    override fun isApplianceConnected(): Boolean {
        // Do nothing
        return false
    }

    override fun isApplianceCooking(): Boolean {
        // Do nothing
        return false
    }

    override fun isApplianceTransferring(): Boolean {
        // Do nothing
        return false
    }

    override fun recoverConnection() {
        // Do nothing
    }

    override fun refresh() {
        // Do nothing
    }

    /**
     * Ignores the message, so no upload or transfer callback is ever invoked.
     */
    override fun uploadRecipeToProduct(uploadRecipeApplianceMessage: UploadRecipeApplianceMessage) {
        // Do nothing
    }
}
