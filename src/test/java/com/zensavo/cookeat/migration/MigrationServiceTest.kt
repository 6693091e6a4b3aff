/*
 * Builds MigrationService from the real first-start step and three update steps, and runs it
 * twice. The first run stands for a first start and the second for a normal start. The test then
 * checks that no update step left its mark: the V16 count event stays at zero and the appliance
 * cache does not ask for a fetch. Hawk is wiped after the test.
 */
package com.zensavo.cookeat.migration

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.zensavo.cookeat.migration.step.FetchAppliancesAfterUpdate
import com.zensavo.cookeat.migration.step.FirstStartupMigration
import com.zensavo.cookeat.migration.step.V16Update
import com.zensavo.cookeat.migration.step.V17Update
import com.zensavo.cookeat.service.countevent.CountEventDataSource.CountEventType
import com.zensavo.cookeat.service.countevent.CountEventDataSourceImpl
import com.zensavo.cookeat.splashscreen.ApplianceCacheSharedPref
import com.zensavo.modcore.service.core.startup.GSStartupServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // deleteAll clears the stored values before destroy, so the next test starts from empty
        // Hawk storage.
        Hawk.deleteAll()
        Hawk.destroy()
    }

    private fun migrate() {
        // Each call gets new services, so any state shared between the two runs passes only
        // through what they stored.
        val startupService = GSStartupServiceImpl(context)
        val countEvents = CountEventDataSourceImpl()
        // The update steps are handed to the service in this order: V16, then V17, then the
        // appliance re-fetch.
        MigrationService(startupService, FirstStartupMigration(context, startupService),
                listOf(V16Update(countEvents), V17Update(countEvents), FetchAppliancesAfterUpdate(ApplianceCacheSharedPref(context))))
                .migrate()
    }

    @Test
    fun `a true first start and a normal start run no update step`() {
        migrate()
        // The second call finds the state the first one stored, as on a normal start.
        migrate()

        // Read through a new data source, so only the stored count is checked.
        assertEquals(0, CountEventDataSourceImpl().getCount(CountEventType.V16_UPDATE_DONE))
        assertFalse(ApplianceCacheSharedPref(context).needToFetch)
    }
}
