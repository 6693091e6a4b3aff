/*
 * Stores the associate-flow flag as one Hawk key-value entry, but only once Hawk is built. Each
 * get and set first checks Hawk.isBuilt() and logs a Timber warning when it is not. Before that
 * point reads return false and writes are dropped, so callers must build Hawk first for a value to
 * be saved.
 */
package com.zensavo.cookeat.iot.services.userpreferences

import com.orhanobut.hawk.Hawk
import timber.log.Timber

private const val DOES_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_DEFAULT_VALUE: Boolean = false

private const val DOES_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_KEY: String =
        "DID_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_KEY"

class IotUserPreferencesRepositoryImpl : IotUserPreferencesRepository {

    override var didUserAskNotToShowAssociateFlow: Boolean
        get() = getHawkValue()
        set(value) {
            setHawkValue(value)
        }

    private fun setHawkValue(value: Boolean) {
        if (isHawkInitialized()) {
            Hawk.put(DOES_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_KEY, value)
        }
    }

    private fun getHawkValue(): Boolean {
        if (isHawkInitialized()) {
            return Hawk.get(DOES_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_KEY,
                    DOES_USER_ASK_NOT_TO_SHOW_ASSOCIATION_FLOW_DEFAULT_VALUE)
        }

        // Same value as the stored default, returned when Hawk is not built.
        return false
    }

    private fun isHawkInitialized(): Boolean {
        return (Hawk.isBuilt()
                .apply {
                    if (!this) {
                        Timber.w(
                                "Hawk is not initialized then we are not able to deal with the IoT user preferences."
                        )
                    }
                })
    }
}
