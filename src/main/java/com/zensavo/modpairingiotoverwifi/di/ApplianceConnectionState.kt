package com.zensavo.modpairingiotoverwifi.di

/**
 * Marks, in the pairing scope, the appliance connection step of the current pairing.
 */
class ApplianceConnectionState
