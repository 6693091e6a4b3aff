/*
 * Converts excluded-food tree nodes into adapter rows whose selected state follows a shared stream
 * of selected food keys, with a fresh PublishRelay for each row.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.mapper

import com.zensavo.cookeat.dislikedfood.excludedfood.model.sharedmodel.ExcludedFood
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model.DislikedFoodDeclarationCategoriesData
import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.model.DislikedFoodDeclarationCategoryWithChildrenData
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

fun ExcludedFood.toAdapterData(selectedExcludedFoodsObservable: Observable<List<String>>): DislikedFoodDeclarationCategoriesData {
    // Emits whether the latest key list contains this key, e.g. ["a","b"] with key "b" gives true;
    // startWith(false) supplies a value before any list arrives.
    val isDeclared = selectedExcludedFoodsObservable.map { it.contains(key) }.startWith(false)
    return DislikedFoodDeclarationCategoriesData(key, translatedName, medias?.firstOrNull()?.media?.original, isDeclared, PublishRelay.create())
}

fun ExcludedFood.toDislikedFoodDeclarationCategoryWithChildrenData(selectedExcludedFoodsObservable: Observable<List<String>>, removeAllInfoClickRelay: Relay<Unit>): DislikedFoodDeclarationCategoryWithChildrenData {
    // Null children yield no child rows; the parent's own selected stream has no startWith.
    val foodChildren = children ?: listOf()
    return DislikedFoodDeclarationCategoryWithChildrenData(key, translatedName,
        foodChildren.map { it.toAdapterData(selectedExcludedFoodsObservable) },
        removeAllInfoClickRelay,
        selectedExcludedFoodsObservable.map { it.contains(key) },
        PublishRelay.create())
}
