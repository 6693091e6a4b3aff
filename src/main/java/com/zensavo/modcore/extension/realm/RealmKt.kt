/*
 * Helpers that run a transaction on a Realm and then close it, and that turn managed Realm objects
 * into unmanaged copies.
 */
package com.zensavo.modcore.extension.realm

import io.realm.Realm
import io.realm.RealmModel

/**
 * The transaction's result is discarded, and use closes the Realm even if the transaction throws.
 */
fun <T> Realm.useInTransaction(transaction: (Realm) -> T) {
    use {
        it.executeTransaction { transaction(it) }
    }
}

/**
 * A null receiver returns null and is never passed to copyFromRealm.
 */
fun <T : RealmModel> T?.copyFrom(realm: Realm): T? {
    return when (this) {
        null -> null
        else -> realm.copyFromRealm(this)
    }
}

fun <E : RealmModel, T : Iterable<E>> T.copyFrom(realm: Realm): List<E> {
    return realm.copyFromRealm(this)
}
