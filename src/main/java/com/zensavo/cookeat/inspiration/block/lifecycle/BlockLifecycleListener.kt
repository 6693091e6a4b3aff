package com.zensavo.cookeat.inspiration.block.lifecycle

/**
 * Lets a block be notified when it is displayed.
 */
public interface BlockLifecycleListener {

    /**
     * Called when block is in the foreground (displayed by the system).
     */
    fun onDisplay()

}
