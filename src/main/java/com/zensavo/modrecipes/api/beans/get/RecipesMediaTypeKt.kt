/*
 * Infix check that resolves a media's type key, then compares the result.
 */
@file:JvmName("RecipesMediaTypeKt")

package com.zensavo.modrecipes.api.beans.get

infix fun RecipesMedia.isType(typeToCompare: RecipesMediaType): Boolean {
    return RecipesMediaType.getTypeFromKey(type) == typeToCompare
}
