/*
 * Turns Realm-backed food, resource-media and media objects into shared models; each food
 * conversion also converts its medias and, recursively, its children.
 */
package com.zensavo.cookeat.dislikedfood.excludedfood.model.mapper

import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoodMedia
import com.zensavo.cookeat.dislikedfood.excludedfood.model.dcpmodel.DcpExcludedFoodResourceMedia
import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFoodMedia
import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFoodResourceMedia

fun DcpExcludedFood.toSharedModel(): ExcludedFood{
    // Recursion copies the whole nested tree; null children or medias stay null rather than
    // becoming empty lists.
    return ExcludedFood(key, translatedName, children?.map { it.toSharedModel() }, medias?.map { it.toSharedModel() })
}

fun DcpExcludedFoodResourceMedia.toSharedModel(): ExcludedFoodResourceMedia {
    // An unset lateinit media throws here instead of mapping to null.
    return ExcludedFoodResourceMedia(identifier, isCover, media.toSharedModel())
}

fun DcpExcludedFoodMedia.toSharedModel(): ExcludedFoodMedia {
    return ExcludedFoodMedia(type, original, thumbnail)
}
