/*
 * Builds a new ApplianceHolderStore on each get(); the store has no dependencies, so one shared
 * factory instance serves every caller of create().
 */
package com.zensavo.modiot.internal.services;

import dagger.internal.Factory;

/** Builds ApplianceHolderStore. */
public final class ApplianceHolderStore_Factory implements Factory<ApplianceHolderStore> {
    private static final ApplianceHolderStore_Factory INSTANCE = new ApplianceHolderStore_Factory();

    @Override
    public ApplianceHolderStore get() {
        return new ApplianceHolderStore();
    }

    public static ApplianceHolderStore_Factory create() {
        return INSTANCE;
    }
}
