/*
 * Persists a stub-mode flag in Hawk, loading it at construction and saving each change.
 */
package com.zensavo.modcore.service.stub

import android.content.Context
import com.orhanobut.hawk.Hawk

class StubDataManager(context: Context) {

    companion object {
        private const val PREF_VALUE_KEY = "IS_STUB_MODE_ENABLED_PREF_VALUE_KEY"
    }

    /**
     * Runs before the property initializer below, so Hawk is built before its first read.
     */
    init {
        if (!Hawk.isBuilt()) {
            Hawk.init(context).build()
        }
    }

    var isStubModeEnabled: Boolean = Hawk.get(PREF_VALUE_KEY, false)
        set(value) {
            field = value
            Hawk.put(PREF_VALUE_KEY, field)
        }

    fun toggleStubModeEnabled() {
        isStubModeEnabled = !isStubModeEnabled
    }
}
