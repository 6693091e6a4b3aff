/*
 * Holds one category row's key, name and child ingredient items, relays for info-button clicks and
 * check changes, and an observable of its checked state.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categorywithchildren.model

import com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model.DislikedFoodDeclarationCategoriesData
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

data class DislikedFoodDeclarationCategoryWithChildrenData(
    val key: String,
    val name: String,
    val ingredients: List<DislikedFoodDeclarationCategoriesData>,
    val infoButtonClickRelay: Relay<Unit>,
    val isCheckedObservable: Observable<Boolean>,
    val checkRelay: Relay<Boolean>
)
