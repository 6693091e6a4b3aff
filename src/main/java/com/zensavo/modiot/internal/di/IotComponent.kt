/*
 * Scoped Dagger graph built from four modules; its single entry point injects an IotManager's
 * members.
 */
package com.zensavo.modiot.internal.di

import com.zensavo.modiot.api.IotManager
import dagger.Component

@IotSdkScope
@Component(modules = arrayOf(ConfigurationModule::class, AwsModule::class, NetworkModule::class, DebugModule::class))
interface IotComponent {

    fun inject(manager: IotManager)
}
