package com.zensavo.modapplianceselection.ui.screens.appliancedetail.service

import android.app.Activity

import com.zensavo.modapplianceselection.ui.screens.appliancedetail.RemoteEditionType
import com.zensavo.modapplianceselection.ui.screens.appliancedetail.bean.ApplianceDetailRemoteData

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Defines the services the appliance detail screen relies on.
 */
interface ApplianceDetailService {
    /**
     * Operations on a product owned by a user appliance; calls that change or read remote state
     * return Rx types so callers choose the scheduler and subscription.
     */
    interface Product {
        /**
         * Call this function when product data has changed.
         *
         * @param userApplianceId The user appliance ID owning the product.
         * @param productId       The product ID.
         */
        fun onProductContentChange(userApplianceId: String, productId: String?): Completable

        /**
         * Returns the edition type of the product.
         *
         * @param userApplianceId The user appliance ID owning the product.
         * @param productId       The product ID.
         */
        fun getEditionType(userApplianceId: String, productId: String): Single<RemoteEditionType>

        /**
         * Returns the detail of the product depending on its id.
         *
         * @param productId The product id.
         */
        fun getProductDetail(productId: String): Single<ApplianceDetailRemoteData>
    }

    /**
     * Navigation to an appliance's manual, started from the given activity.
     */
    interface Manual {
        /**
         * Runs synchronously and returns nothing, so the caller gets no completion or error
         * signal.
         */
        fun goToApplianceManual(activity: Activity, applianceId: String)
    }

    /**
     * Lets the host launch its own firmware update flow from this screen.
     */
    interface FirmwareUpdate {
        /**
         * By calling this method you should open the firmware update of the given device and return once the
         * firmware update has ended.
         *
         * @param activity  The activity which calls this method.
         * @param productId The product ID to update the firmware.
         */
        fun onFirmwareUpdate(activity: Activity, productId: String): Completable
    }
}
