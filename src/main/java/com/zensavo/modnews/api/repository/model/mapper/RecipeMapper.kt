/*
 * Copies a DcpNewsRecipe field by field into RecipeData; the seventeen arguments are positional,
 * so their order must follow RecipeData's constructor.
 */
package com.zensavo.modnews.api.repository.model.mapper

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe
import com.zensavo.modnews.api.repository.model.sharedmodel.RecipeData

fun DcpNewsRecipe.toSharedModel(): RecipeData = RecipeData(id, name, lang, market, appliances, applianceGroups, binaries, medias, origins, packs, tags, terms, variants, version, domain, resource_uri, food_cooking)
