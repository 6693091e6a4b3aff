/*
 * Realm-persisted measure unit whose fields are lateinit, so reading one before it is set throws.
 */
package com.zensavo.modrecipes.api.measureunit.model.dcpmodel

import io.realm.RealmObject

open class DcpMeasureUnit : RealmObject() {

    lateinit var key: String

    lateinit var name: String

    lateinit var abbreviation: String

    lateinit var pluralName : String

}
