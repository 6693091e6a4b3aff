/*
 * Models an environment by its name and URL, with a link to one IotConfigurationRealm.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.domain;

import io.realm.RealmObject;

/**
 * Realm model of an environment: its name, base url and IoT settings.
 */
public class EnvironmentRealm extends RealmObject {
    private String name;
    private String url;
    /**
     * This is a single link, not a list, and it stays null until setIot is called.
     */
    private IotConfigurationRealm iot;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public IotConfigurationRealm getIot() { return iot; }
    public void setIot(IotConfigurationRealm iot) { this.iot = iot; }
}
