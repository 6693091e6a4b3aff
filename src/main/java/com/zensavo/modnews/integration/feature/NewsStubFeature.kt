/*
 * Feature flag that switches the news data source between a stub and the remote Koin module.
 * Construction applies the initial value at once, and later changes to enabled reapply only when
 * the value differs. Every switch also reloads the shared module afterwards.
 */
package com.zensavo.modnews.integration.feature

import com.zensavo.modcore.service.feature.Feature
import com.zensavo.modnews.integration.di.newsLocalModule
import com.zensavo.modnews.integration.di.newsRemoteModule
import com.zensavo.modnews.integration.di.newsRepositoryModule
import com.zensavo.modnews.integration.di.newsSharedDiModule
import com.zensavo.modnews.integration.di.newsStubModule

import kotlin.properties.Delegates

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

const val NEWS_STUB_FEATURE_KEY = "NewsStubFeature"

class NewsStubFeature(enabled: Boolean = false) : Feature {

    init {
        load(enabled)
    }

    override val featureKey = NEWS_STUB_FEATURE_KEY

    /**
     * Assigning the current value again does nothing, so modules are not reloaded needlessly.
     */
    override var enabled by Delegates.observable(enabled) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            load(newValue)
        }
    }

    internal fun load(enabled: Boolean) {
        if (enabled) {
            enableStub()
        } else {
            disableStub()
        }
    }

    private fun enableStub() {
        // Repository and local modules leave and return together with the swapped module, so all
        // three are registered anew.
        unloadKoinModules(newsRepositoryModule + newsRemoteModule + newsLocalModule)
        loadKoinModules(newsRepositoryModule + newsStubModule + newsLocalModule)
        reloadMandatoryComponents()
    }

    private fun disableStub() {
        unloadKoinModules(newsRepositoryModule + newsStubModule + newsLocalModule)
        loadKoinModules(newsRepositoryModule + newsRemoteModule + newsLocalModule)
        reloadMandatoryComponents()
    }

    private fun reloadMandatoryComponents() {
        unloadKoinModules(newsSharedDiModule)
        loadKoinModules(newsSharedDiModule)
    }
}
