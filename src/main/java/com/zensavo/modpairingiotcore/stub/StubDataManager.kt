package com.zensavo.modpairingiotcore.stub

import com.orhanobut.hawk.Hawk

/**
 * Store the enable value for the stub mode and update it on change.<br></br>
 * It uses Hawk as simple persistent storage.
 */
internal class StubDataManager {

    /**
     * Initial value is read once from Hawk when the instance is created, defaulting to false;
     * every assignment writes through to Hawk so it survives restarts.
     */
    var isStubModeEnabled: Boolean = Hawk.get(PREF_VALUE_KEY, false)
        set(newValue) {
            field = newValue
            Hawk.put(PREF_VALUE_KEY, newValue)
        }

    fun toggleStubModeEnabled() {
        isStubModeEnabled = !isStubModeEnabled
    }

    companion object {
        private const val PREF_VALUE_KEY = "IS_STUB_MODE_ENABLED_PREF_VALUE_KEY"
    }
}
