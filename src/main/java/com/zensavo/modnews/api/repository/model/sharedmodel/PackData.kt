/*
 * Holds a pack for News; only id is required, every other field may be null.
 */
package com.zensavo.modnews.api.repository.model.sharedmodel

data class PackData(
    val id: String,
    val name: String?,
    val recipes: List<String>?,
    val binaries: List<String>?,
    val state: String?,
    val resourceUri: String?
)
