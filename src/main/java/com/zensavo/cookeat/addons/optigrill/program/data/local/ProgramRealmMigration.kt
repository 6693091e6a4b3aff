/*
 * Provides a Realm migration that returns without touching the schema, whatever old and new
 * versions it is given.
 */
package com.zensavo.cookeat.addons.optigrill.program.data.local

import io.realm.DynamicRealm
import io.realm.RealmMigration

/**
 * The programs' schema has one version: nothing to migrate yet.
 */
class ProgramRealmMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) = Unit
}
