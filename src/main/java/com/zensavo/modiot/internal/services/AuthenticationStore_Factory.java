/*
 * Builds a new AuthenticationStore on each get(); it has no dependencies, so one shared factory
 * instance serves every caller of create().
 */
package com.zensavo.modiot.internal.services;

import dagger.internal.Factory;

/** Builds AuthenticationStore. */
public final class AuthenticationStore_Factory implements Factory<AuthenticationStore> {
    private static final AuthenticationStore_Factory INSTANCE = new AuthenticationStore_Factory();

    @Override
    public AuthenticationStore get() {
        return new AuthenticationStore();
    }

    public static AuthenticationStore_Factory create() {
        return INSTANCE;
    }
}
