package com.zensavo.modrecipes.ui.widget.tile

/**
 * Callback use to notify that user has clicked on the bookmark icon.
 */
fun interface RecipeTileBookmarkClickListener {

    /**
     * Called once per tap on the bookmark icon, with no recipe passed.
     */
    fun onRecipeTileBookmarkClicked()
}
