/*
 * Swaps the user data layer's Koin bindings between real and stub remote and token-cache modules
 * at runtime. The constructor flag is applied in init, and afterwards each change of `enabled` to
 * a different value triggers the same swap. Each swap unloads the outgoing module list, loads the
 * other one, then reloads the integration and UI modules.
 */
package com.zensavo.moduser.integration.feature

import androidx.annotation.VisibleForTesting
import com.zensavo.modcore.service.feature.Feature
import com.zensavo.moduser.integration.di.userIntegrationModule
import com.zensavo.moduser.integration.di.userLocalModule
import com.zensavo.moduser.integration.di.userRemoteModule
import com.zensavo.moduser.integration.di.userRepositoryModule
import com.zensavo.moduser.integration.di.userStubRemoteModule
import com.zensavo.moduser.integration.di.userStubTokenCacheModule
import com.zensavo.moduser.integration.di.userTokenCacheModule
import com.zensavo.moduser.ui.di.userUiModule
import kotlin.properties.Delegates
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

/**
 * [Feature] allowing to load the stub user for tests
 */
class UserProfileStubFeature(enable: Boolean = false) : Feature {

    override val featureKey: String = USER_PROFILE_STUB_FEATURE

    /**
     * Old and new are compared, so assigning the current value again causes no module reload.
     */
    override var enabled: Boolean by Delegates.observable(enable) { _, old, new ->
        if (old != new) {
            load(new)
        }
    }

    private val userDataModules = userRepositoryModule + userLocalModule + userRemoteModule + userTokenCacheModule

    /**
     * Both lists share the repository and local modules; only the remote and token-cache modules
     * differ between real and stub.
     */
    private val userStubModules = userRepositoryModule + userLocalModule + userStubRemoteModule + userStubTokenCacheModule

    init {
        // Delegates.observable does not call its callback for the initial value, so the
        // constructor flag is applied here; the default false loads the real modules.
        load(enable)
    }

    @VisibleForTesting
    internal fun load(enable: Boolean) {
        if (enable) {
            enableStub()
        } else {
            disableStub()
        }
    }

    private fun enableStub() {
        // The outgoing list is removed before the other is loaded, so only one set of remote and
        // token-cache definitions stays registered.
        unloadKoinModules(userDataModules)
        loadKoinModules(userStubModules)
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(userStubModules)
        loadKoinModules(userDataModules)
        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
        // Reload modules containing the [UserGateway] as well as the services to
        // ensure the refresh of the dependency.
        unloadKoinModules(userIntegrationModule + userUiModule)
        loadKoinModules(userIntegrationModule + userUiModule)
    }
}
