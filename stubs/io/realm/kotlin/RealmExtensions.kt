/*
 * Stand-in for Realm's Kotlin extensions io.realm.kotlin (realm-android-kotlin-extensions): the
 * reified forms of Realm.where and Realm.delete, over the in-memory store stand-in.
 */
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = where(T::class.java)

inline fun <reified T : RealmModel> Realm.delete() = delete(T::class.java)
