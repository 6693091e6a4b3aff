package com.zensavo.modpairingiotcore.wifi.datasource;

import androidx.annotation.Nullable;

import io.reactivex.Completable;

/**
 * The phone's Wi-Fi as the pairing flows use it: join or forget a network, switch Wi-Fi on or
 * off, tell the current network, wait for the internet.
 */
public interface PairingIotWifiDataSource {

    /** Joins the network; forceRequestsThroughWifi binds the app's traffic to it (an appliance hotspot has no internet). */
    Completable connect(String ssid, @Nullable String password, boolean forceRequestsThroughWifi);

    boolean isWifiEnabled();

    boolean isWifiConnected();

    Completable enableWifi();

    void disableWifi();

    /** The SSID of the joined network, in double quotes, or null. */
    @Nullable
    String getCurrentSsid();

    Completable removeNetwork(String ssid);

    Completable waitForInternetConnection();

    void handleNetworkCallback(boolean forceRequestsThroughWifi);
}
