/*
 * Migration step for any version that starts invalidating the app configuration cache and returns
 * SUCCESS at once, without waiting for the invalidation to finish.
 */
package com.zensavo.cookeat.migration.step

import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.migration.MigrationResult
import com.zensavo.cookeat.migration.MigrationStep
import com.zensavo.cookeat.migration.versioncode.VersionCode
import com.zensavo.modcore.extension.rx.ignoreDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ResetModConfigurationAfterUpdate(
        private val appConfigurationApi: AppConfigurationApi
) : MigrationStep {

    override val version: VersionCode
        get() = MigrationStep.VERSION_CODE_ANY

    override fun execute(): MigrationResult {
        // Errors are only logged, and the disposable is not kept, so nothing here cancels the
        // subscription.
        appConfigurationApi.invalidateCache().subscribeBy(
                onError = { Timber.e(it) }
        ).ignoreDisposable()

        return MigrationResult.SUCCESS
    }
}
