/*
 * Access to the appliance hotspot's name and password, readable and writable.
 */
package com.zensavo.modpairingiotoverwifi.hotspot;

/**
 * The appliance's hotspot: the network the phone joins to talk to the appliance.
 */
public interface HotspotInterface {

    String getSsid();

    void setSsid(String ssid);

    String getPassword();

    void setPassword(String password);
}
