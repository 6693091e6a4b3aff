package com.zensavo.modpairingiotwithwebview.pairing.beans

/**
 * The outcome of the product's creation on the account once paired: no message when it was
 * created, else why it was not.
 */
data class ProductCreationMessage(val message: String?)
