package com.zensavo.cookeat.debug

/**
 * Public API for debug module
 */
interface DebugApi {

    /**
     * Method used to initialize the debug module
     */
    fun initialize()

}
