/*
 * Builds a new unmanaged RealmList by copying every element of a plain list.
 */
package com.zensavo.modcore.extension.realm

import io.realm.RealmList
import io.realm.RealmObject

private fun <T : RealmObject> List<T>.toRealmList(): RealmList<T> {
    return RealmList<T>().also { it.addAll(this) }
}
