/*
 * Maps any collection, element by element, into a newly created RealmList.
 */
package com.zensavo.cookeat.appconfig.local.model.mapper

import io.realm.RealmList

fun <E, F> Collection<E>.toRealm(mapping: (E) -> F): RealmList<F> {
    return RealmList<F>().apply {
        addAll(this@toRealm.map(mapping))
    }
}
