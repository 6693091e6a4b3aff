/*
 * Immutable recipe value: required id, name, lang, market, version and domain strings, plus
 * nullable string lists and resourceUri.
 */
package com.zensavo.modnews.api.repository.model.sharedmodel

/**
 * Each list may be null, which is distinct from an empty list; isFoodCooking defaults to false
 * when the constructor omits it.
 */
data class RecipeData(
    val id: String,
    val name: String,
    val lang: String,
    val market: String,
    val appliances: List<String>?,
    val applianceGroups: List<String>?,
    val binaries: List<String>?,
    val medias: List<String>?,
    val origins: List<String>?,
    val packs: List<String>?,
    val tags: List<String>?,
    val terms: List<String>?,
    val variants: List<String>?,
    val version: String,
    val domain: String,
    val resourceUri: String?,
    val isFoodCooking: Boolean = false
)
