package com.zensavo.cookeat.myuniverse.listener

/**
 * Definition of a listener where an action has been taken to require a view refresh
 */
interface RefreshRequestListener {

    /**
     * Refresh requested
     */
    fun onRefreshRequest()
}
