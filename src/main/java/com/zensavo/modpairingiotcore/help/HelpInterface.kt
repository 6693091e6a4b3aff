/*
 * Contract through which a pairing page asks the host application to show help content of a given
 * kind.
 */
package com.zensavo.modpairingiotcore.help

import android.app.Activity

/**
 * Shows the application's help content of a kind, when the user taps a help link.
 */
interface HelpInterface {
    /**
     * The activity is passed so the implementation can start its own screen from it.
     */
    fun showHelpContent(activity: Activity, typeContent: HelpTypeContent)
}
