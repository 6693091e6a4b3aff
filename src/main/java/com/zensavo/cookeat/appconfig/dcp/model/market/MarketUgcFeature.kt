/*
 * Bundles a UGC switch, recipe URLs and report email; omitted arguments mean disabled with empty
 * strings.
 */
package com.zensavo.cookeat.appconfig.dcp.model.market

data class MarketUgcFeature(
        val isEnabled: Boolean = false,
        val createRecipeUrl: String = "",
        val reportRecipeEmail: String = "",
        val editRecipeUrl: String = ""
)
