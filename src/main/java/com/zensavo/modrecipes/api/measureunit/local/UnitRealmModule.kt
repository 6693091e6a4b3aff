/*
 * Limits the units Realm schema to DcpMeasureUnit, declared as a library module.
 */
package com.zensavo.modrecipes.api.measureunit.local

import com.zensavo.modrecipes.api.measureunit.model.dcpmodel.DcpMeasureUnit
import io.realm.annotations.RealmModule

@RealmModule(classes = arrayOf(DcpMeasureUnit::class), library = true)
class UnitRealmModule
