/*
 * Abstract ConnectionHolder base; subclasses implement sending an ApplianceMessage, either without
 * a result or as a Completable.
 */
package com.zensavo.modrecipes.api.connectionholder

import io.reactivex.Completable

abstract class AbsConnectionHolder : ConnectionHolder {

    protected abstract fun sendMessage(applianceMessage: ApplianceMessage)

    protected abstract fun sendCompletableMessage(applianceMessage: ApplianceMessage): Completable

}
