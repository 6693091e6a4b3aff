/*
 * Holds the access token, id token and account id handed over by the application, for services
 * such as UnpairingService to read when they build requests.
 */
package com.zensavo.modiot.internal.services;

import com.zensavo.modiot.internal.di.IotSdkScope;

import javax.inject.Inject;

/**
 * The user's current tokens and account id, as last given by the application.
 */
@IotSdkScope
public class AuthenticationStore {

    /**
     * The fields are volatile, so each getter sees the latest update from any thread; all three
     * are null until update is first called.
     */
    private volatile String accessToken;
    private volatile String idToken;
    private volatile String accountId;

    @Inject
    public AuthenticationStore() {
    }

    public void update(String accessToken, String idToken, String accountId) {
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.accountId = accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccountId() {
        return accountId;
    }
}
