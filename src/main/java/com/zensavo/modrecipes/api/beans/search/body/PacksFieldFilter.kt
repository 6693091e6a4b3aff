/*
 * Pairs a field with its accepted values in a linked set, which drops repeats and keeps the
 * insertion order for Gson.
 */
package com.zensavo.modrecipes.api.beans.search.body

import com.google.gson.annotations.SerializedName

/**
 * One condition of a packs search: the field path and its accepted values.
 */
class PacksFieldFilter {
    @SerializedName("field")
    var field: String? = null
    @SerializedName("values")
    var values: Set<String> = linkedSetOf()
}
