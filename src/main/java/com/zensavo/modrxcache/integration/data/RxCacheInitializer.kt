package com.zensavo.modrxcache.integration.data

import android.content.Context
import io.realm.Realm

/**
 * Must be called to initialize RealmDB at your `Application` class creation
 */
fun initModRxCache(context: Context) {
    // Realm.getInstance in RealmCacheSystem requires Realm.init to have run first, so call this
    // before any cache access.
    Realm.init(context)
}
