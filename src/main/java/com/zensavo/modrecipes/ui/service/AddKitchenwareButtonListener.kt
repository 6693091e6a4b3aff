package com.zensavo.modrecipes.ui.service

import io.reactivex.Completable

/**
 * Listener callback for Kitchenware buy buttons.
 *
 */
interface AddKitchenwareButtonListener {

    /**
     * On button click.
     *
     * @param kitchenwareKey       the kitchenware key
     * @param applianceId          the appliance id
     * @param applianceGroupId     the appliance group id
     * @return a Completable that can be subscribe to be notified when it the underlying call is completed.
     */
    fun onButtonClicked(kitchenwareKey: String?, applianceId: String?, applianceGroupId: String?): Completable
}
