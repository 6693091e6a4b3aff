/*
 * Wrapper that holds a list of measure units under recipesMeasureUnits.
 */
package com.zensavo.modrecipes.api.measureunit.model.dcpmodel

class DcpMeasureUnitBody {

    lateinit var recipesMeasureUnits: List<DcpMeasureUnit>
}
