package com.zensavo.cookeat.appconfig.local.model.realm.analytics

import io.realm.RealmObject

/**
 * Realm model holding the analytics configuration.
 */
open class AnalyticsRealm : RealmObject() {

    /**
     * Realm links to another object are nullable in storage, so reading this before it is set
     * throws.
     */
    lateinit var sebAnalytics: SebAnalyticsRealm
}
