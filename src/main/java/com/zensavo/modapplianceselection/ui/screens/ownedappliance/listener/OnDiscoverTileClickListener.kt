package com.zensavo.modapplianceselection.ui.screens.ownedappliance.listener

/**
 * Identify a listener to interact with the "Discover" tile.
 */
interface OnDiscoverTileClickListener {
    /**
     * Called when the "Discover" tile is tapped; it carries no arguments.
     */
    fun onDiscoverTileClick()
}
