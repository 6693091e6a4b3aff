/*
 * Stores four IoT strings for an environment as a Realm row, reached through
 * EnvironmentRealm.getIot.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.domain;

import io.realm.RealmObject;

/**
 * Realm model of an environment's IoT settings.
 */
public class IotConfigurationRealm extends RealmObject {
    /**
     * The getters and setters are plain, with no defaults or checks. Each field is null until it
     * is set, and a managed object must be read through the accessors because Realm backs them
     * with its proxy.
     */
    private String mqttEndpoint;
    private String cognitoPoolId;
    private String region;
    private String attachPoliciesEndpoint;

    public String getMqttEndpoint() { return mqttEndpoint; }
    public void setMqttEndpoint(String mqttEndpoint) { this.mqttEndpoint = mqttEndpoint; }
    public String getCognitoPoolId() { return cognitoPoolId; }
    public void setCognitoPoolId(String cognitoPoolId) { this.cognitoPoolId = cognitoPoolId; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getAttachPoliciesEndpoint() { return attachPoliciesEndpoint; }
    public void setAttachPoliciesEndpoint(String attachPoliciesEndpoint) { this.attachPoliciesEndpoint = attachPoliciesEndpoint; }
}
