package com.zensavo.cookeat.inspiration

import com.zensavo.moduser.api.network.availability.NetworkAvailabilityListener

/**
 * This listener makes possible the injection of the callback when the network goes down
 */
internal class NetworkNotAvailableListener(private val function: () -> Unit) : NetworkAvailabilityListener {
    /**
     * Every network-down notification calls the supplied lambda, which may run more than once.
     */
    override fun onNetworkNotAvailable() { function() }
}
