package com.zensavo.modapplianceselection.ui.service

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single

/**
 * Interface to manage appliance and product edition
 */
interface ApplianceSelectionEditionInterface {

    /**
     * Class to identify the different kind of change operation
     */
    sealed class EditionType {

        /**
         * Product addition, [userApplianceId] newly set as favorite
         */
        class AdditionType(val userApplianceId: String) : EditionType()

        /**
         * Product change, [newUserApplianceId] newly set as favorite, [formerUserApplianceId]
         * and [formerUserApplianceProductId] no longer set as favorite
         */
        class ChangeType(
            val formerUserApplianceId: String,
            val formerUserApplianceProductId: String?,
            val newUserApplianceId: String
        ) : EditionType()

        /**
         * Product deletion
         */
        class DeletionType(val userApplianceId: String, val productId: String?) : EditionType()
    }

    /**
     * Redirection returned by onProductChange and onProductDeleting, telling the caller where to
     * go once the edition completes: back to the owned appliance or out of the flow.
     */
    enum class ProductChangePostRedirection {
        OWNED_APPLIANCE,
        QUIT
    }

    /**
     * Called when a product is changed
     *
     * @param editionType edition type
     * @return the redirection to apply after edition
     */
    fun onProductChange(editionType: ApplianceSelectionEditionInterface.EditionType): Single<ProductChangePostRedirection>

    /**
     * Called when a product is deleted
     *
     * @param activity calling activity
     * @param userApplianceId deleted product user appliance id
     * @param productId deleted product id
     */
    fun onProductDeleting(
        activity: FragmentActivity?,
        userApplianceId: String,
        productId: String?
    ): Single<ProductChangePostRedirection>
}
