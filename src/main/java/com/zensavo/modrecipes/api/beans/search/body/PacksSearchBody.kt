/*
 * Gathers the sort, the returned fields and the filters for Gson to write. The HashSet gives the
 * field list no fixed order in the JSON, while the filters keep their list order.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName

/**
 * Request body of a packs search (POST /common-api/datarefs/packs/search): sort, returned fields
 * and field filters.
 */
class PacksSearchBody {
    @SerializedName("sort")
    var sort: RecipesSort? = null
    @SerializedName("fieldList")
    var fieldList: Set<String> = HashSet()
    @SerializedName("fieldFilters")
    var fieldFilters: List<PacksFieldFilter> = ArrayList()
}
