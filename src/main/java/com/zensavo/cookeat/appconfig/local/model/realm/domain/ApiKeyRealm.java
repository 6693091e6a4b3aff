/*
 * Holds one API key value as a Realm row, tagged with the name of the environment it belongs to.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.domain;

import io.realm.RealmObject;

/**
 * Realm model of an API key: the environment it is for and its value.
 */
public class ApiKeyRealm extends RealmObject {
    /**
     * Both strings stay null until they are set.
     */
    private String environment;
    private String value;

    public String getEnvironment() { return environment; }
    public void setEnvironment(String environment) { this.environment = environment; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
