/*
 * An immutable model for one category row: a key, a title, a nullable image URL, a Boolean stream
 * for its selected state, and a Unit relay.
 */
package com.zensavo.cookeat.dislikedfood.ui.declaration.adapter.categories.model

import com.jakewharton.rxrelay2.Relay

import io.reactivex.Observable

data class DislikedFoodDeclarationCategoriesData(
    val key: String,
    val title: String,
    val imageUrl: String?,
    val isSelectedObservable: Observable<Boolean>,
    val clickRelay: Relay<Unit>
)
