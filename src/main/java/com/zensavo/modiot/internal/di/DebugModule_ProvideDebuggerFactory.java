/*
 * Supplies the Debugger binding by calling provideDebugger on the held DebugModule on each get and
 * rejecting a null result.
 */
package com.zensavo.modiot.internal.di;

import com.zensavo.modiot.api.debug.Debugger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DebugModule_ProvideDebuggerFactory implements Factory<Debugger> {
    private final DebugModule module;

    /**
     * The module itself is not null-checked here; a null module only fails on the first get.
     */
    public DebugModule_ProvideDebuggerFactory(DebugModule module) {
        this.module = module;
    }

    @Override
    public Debugger get() {
        return provideInstance(module);
    }

    public static Debugger provideInstance(DebugModule module) {
        return proxyProvideDebugger(module);
    }

    public static DebugModule_ProvideDebuggerFactory create(DebugModule module) {
        return new DebugModule_ProvideDebuggerFactory(module);
    }

    /**
     * A null from provideDebugger makes checkNotNull throw NullPointerException with this message,
     * since the method is not marked nullable.
     */
    public static Debugger proxyProvideDebugger(DebugModule instance) {
        return Preconditions.checkNotNull(instance.provideDebugger(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
