/*
 * Swaps the cooking-status service between its real and stub Koin modules and stores the chosen
 * state with Hawk. A constructor argument of true always enables the stub. Otherwise the stored
 * value is used when Hawk is built, and false when it is not. Every load writes the applied state
 * back.
 */
package com.zensavo.cookeat.feature

import com.zensavo.cookeat.di.iotCookingStatusService
import com.zensavo.cookeat.di.iotCookingStatusStubService
import com.zensavo.modcore.service.feature.Feature
import com.orhanobut.hawk.Hawk
import kotlin.properties.Delegates
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

private const val COOKING_STATUS_STUB_FEATURE_ENABLED = "COOKING_STATUS_STUB_FEATURE_ENABLE"

class IotCookingStatusStubServiceFeature(isFeatureEnabled: Boolean = false) : Feature {
    /**
     * lazy lets init read this value on first access. For example, constructing with false while
     * Hawk holds true loads the stub.
     */
    private val initialEnabled: Boolean by lazy {
        when {
            isFeatureEnabled -> true
            Hawk.isBuilt() -> Hawk.get(COOKING_STATUS_STUB_FEATURE_ENABLED, isFeatureEnabled)
            else -> false
        }
    }

    init {
        load(enabled = initialEnabled)
    }

    override val featureKey: String = IOT_COOKING_STATUS_STUB_FEATURE_KEY

    /**
     * The delegate starts at the value init already loaded, so only a differing assignment swaps
     * the modules.
     */
    override var enabled: Boolean by Delegates.observable(initialEnabled) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            load(newValue)
        }
    }

    private fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }

        // This saves the applied state, so a later construction with false restores it.
        Hawk.put(COOKING_STATUS_STUB_FEATURE_ENABLED, enabled)
    }

    private fun enableStub() {
        unloadKoinModules(iotCookingStatusService)

        loadKoinModules(iotCookingStatusStubService)
    }

    private fun disableStub() {
        unloadKoinModules(iotCookingStatusStubService)

        loadKoinModules(iotCookingStatusService)
    }
}
