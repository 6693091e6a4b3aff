/*
 * Three strings identifying content; data-class equality requires all three to match.
 */
package com.zensavo.modrecipes.api.recommendation.gallery.model.sharedmodel.recommendation

data class ContentIdentifier(val functionalId: String, val sourceSystem: String, val version: String)
