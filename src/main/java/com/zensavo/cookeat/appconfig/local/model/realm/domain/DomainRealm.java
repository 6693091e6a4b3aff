/*
 * Models a named domain that owns a list of ApiKeyRealm rows, one per environment.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.domain;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of a domain: its name and its API key per environment.
 */
public class DomainRealm extends RealmObject {
    private String name;
    /**
     * On a new unmanaged object this list is null until setApiKeys is called.
     */
    private RealmList<ApiKeyRealm> apiKeys;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public RealmList<ApiKeyRealm> getApiKeys() { return apiKeys; }
    public void setApiKeys(RealmList<ApiKeyRealm> apiKeys) { this.apiKeys = apiKeys; }
}
