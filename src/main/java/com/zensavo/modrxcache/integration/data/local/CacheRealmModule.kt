/*
 * Declares a library Realm module whose schema holds only CacheMetaData.
 */
package com.zensavo.modrxcache.integration.data.local

import io.realm.annotations.RealmModule

@RealmModule(
        library = true,
        classes = arrayOf(
                CacheMetaData::class
        )
)
class CacheRealmModule
