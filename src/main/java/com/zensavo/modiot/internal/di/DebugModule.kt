/*
 * Wraps the optional caller-supplied debugger in one DelegateDebugger per scoped component, so
 * injected code always receives a non-null Debugger.
 */
package com.zensavo.modiot.internal.di

import com.zensavo.modiot.api.debug.Debugger
import com.zensavo.modiot.internal.debug.DelegateDebugger
import dagger.Module
import dagger.Provides

@Module
class DebugModule(private val debugger: Debugger?) {

    @IotSdkScope
    @Provides
    fun provideDebugger(): Debugger {
        return DelegateDebugger(debugger)
    }
}
