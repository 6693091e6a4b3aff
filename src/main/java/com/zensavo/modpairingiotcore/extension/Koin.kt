/*
 * Gives every caller one shared Koin scope for a pairing. Koin, a KoinComponent and an Android
 * component all resolve to the same id and qualifier, so they get the same scope back.
 */
package com.zensavo.modpairingiotcore.extension

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Id of the scope that holds the objects of one pairing (environment, appliance, account...).
 */
const val IOT_PAIRING_SCOPE_ID = "IOT_PAIRING"

/**
 * The qualifier is built from the same string as the id.
 */
val IOT_PAIRING_SCOPE_QUALIFIER = named(IOT_PAIRING_SCOPE_ID)

/**
 * Returns the existing scope with this id if there is one, and otherwise creates it. Objects in
 * the scope live until it is closed.
 */
fun Koin.getOrCreateIotPairingScope(): Scope = getOrCreateScope(IOT_PAIRING_SCOPE_ID, IOT_PAIRING_SCOPE_QUALIFIER)

fun KoinComponent.getOrCreateIotPairingScope(): Scope = getKoin().getOrCreateIotPairingScope()

fun ComponentCallbacks.getOrCreateIotPairingScope(): Scope = getKoin().getOrCreateIotPairingScope()
