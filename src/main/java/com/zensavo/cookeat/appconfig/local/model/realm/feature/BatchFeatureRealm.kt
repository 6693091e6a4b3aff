/*
 * Realm-persisted holder for one API key, stored as a lateinit string.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import io.realm.RealmObject

open class BatchFeatureRealm : RealmObject() {

    lateinit var apiKey: String

}
