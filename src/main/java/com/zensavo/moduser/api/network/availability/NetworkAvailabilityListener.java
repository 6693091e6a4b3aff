package com.zensavo.moduser.api.network.availability;

/**
 * The interface where network availability might be notified
 */
public interface NetworkAvailabilityListener {

    /**
     * Called when network becomes not available
     */
    void onNetworkNotAvailable();
}
