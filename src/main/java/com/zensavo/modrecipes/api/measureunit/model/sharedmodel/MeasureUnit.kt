/*
 * Serializable measure unit with no Realm dependency, built by the mapper from stored units.
 */
package com.zensavo.modrecipes.api.measureunit.model.sharedmodel

import java.io.Serializable

class MeasureUnit(
        var key: String,
        var name: String,
        var abbreviation: String,
        var pluralName : String
) : Serializable
