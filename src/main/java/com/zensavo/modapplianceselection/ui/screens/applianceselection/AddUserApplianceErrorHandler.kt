/*
 * Logs a failed user-appliance addition as an error through Timber; as an object, it is one shared
 * (Throwable) -> Unit callback.
 */
package com.zensavo.modapplianceselection.ui.screens.applianceselection

import timber.log.Timber

/**
 * A failed addition is logged; the screen stays as it is so the user can try again.
 */
internal object AddUserApplianceErrorHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) = Timber.e(throwable)
}
