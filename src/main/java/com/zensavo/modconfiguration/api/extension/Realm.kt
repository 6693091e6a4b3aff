/*
 * Maps Realm lists to plain lists, and runs a transaction on a Realm that is closed afterwards.
 */
package com.zensavo.modconfiguration.api.extension

import io.realm.Realm
import io.realm.RealmList
import kotlin.io.use

fun <E, F> RealmList<E>.toSharedModel(mapping: (E) -> F): List<F> = map { realmItem -> mapping(realmItem) }

/**
 * use closes the Realm even when the transaction throws, and the transaction's result is
 * discarded.
 */
inline fun <T> Realm.useInTransaction(crossinline transaction: (Realm) -> T) {
    use { realm ->
        realm.executeTransaction { realmInTransaction -> transaction(realmInTransaction) }
    }
}
