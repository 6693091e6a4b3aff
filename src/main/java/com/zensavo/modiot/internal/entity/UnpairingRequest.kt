/*
 * Body of an unpairing call; UnpairingService fills it from AuthenticationStore's id token, which
 * may be null.
 */
package com.zensavo.modiot.internal.entity

data class UnpairingRequest(val idToken: String?)
