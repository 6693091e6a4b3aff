/*
 * Generic helpers that move lists into and out of RealmList, applying the given mapping to each
 * element.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import io.realm.RealmList

internal fun <F> List<F>.toRealmList(): RealmList<F> {
    val list = this
    return RealmList<F>().apply {
        addAll(list)
    }
}

internal fun <E, F> RealmList<E>.toSharedModel(mapping: (E) -> F): List<F> {
    return map(mapping).toMutableList()
}

internal fun <E, F> List<E>.toDcpModel(mapping: (E) -> F): RealmList<F> {
    return this.map(mapping).toRealmList()
}
