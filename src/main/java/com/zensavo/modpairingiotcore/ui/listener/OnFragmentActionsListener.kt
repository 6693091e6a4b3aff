/*
 * Callbacks a page's view model uses to report navigation, errors and help taps upward.
 */
package com.zensavo.modpairingiotcore.ui.listener

interface OnFragmentActionsListener {
    fun onPairingStepFinish()
    fun onError(errorKey: String)
    fun onBack()
    fun onHelpLinkClick(fromError: Boolean)
    fun onErrorFinish()
    fun getErrorsCountInARow(): Int?
}
