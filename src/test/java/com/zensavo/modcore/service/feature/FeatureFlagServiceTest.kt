/*
 * Tests the FeatureFlagService taken from Koin. service() calls initFeatureFlagService on every
 * use, and the features added through one call are seen by the next, so repeated initialization
 * keeps the same service. tearDown stops Koin so each test starts empty.
 */
package com.zensavo.modcore.service.feature

import android.app.Application
import com.zensavo.modcore.service.feature.exception.FeatureNotExistException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagServiceTest {

    private class TestFeature(override val featureKey: String, override var enabled: Boolean = false) : Feature

    private fun service(): FeatureFlagService {
        initFeatureFlagService(RuntimeEnvironment.getApplication())
        return GlobalContext.get().koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun `the first declaration of a key wins and unknown keys read as disabled`() {
        val first = TestFeature("stub", enabled = true)
        service().addFeature(first)
        // Adding the same key again is ignored, and getFeature still returns the first instance.
        service().addFeature(TestFeature("stub"))

        assertEquals(first, service().getFeature("stub"))
        // An unknown key reads as disabled rather than throwing, unlike enableFeature below.
        assertFalse(service().isFeatureEnabled("other"))
        // After removal the key behaves as unknown.
        service().removeFeature("stub")
        assertFalse(service().isFeatureEnabled("stub"))
    }

    @Test(expected = FeatureNotExistException::class)
    fun `toggling an undeclared feature fails`() {
        service().enableFeature("missing")
    }
}
