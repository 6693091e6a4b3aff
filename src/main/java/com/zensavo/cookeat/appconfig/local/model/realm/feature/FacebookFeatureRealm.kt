/*
 * Realm-persisted model holding an app identifier and an app name as lateinit strings.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.feature

import io.realm.RealmObject

open class FacebookFeatureRealm : RealmObject() {

    lateinit var appId: String
    lateinit var appName: String

}
