/*
 * Builds the disliked-food block's state by pairing the profile's saved keys with the full food
 * catalogs. This is done once for excluded foods and once for marketing foods. The two filtered
 * lists are zipped into one Succeeded state holding a DislikedFoodBlockUi.
 */
package com.zensavo.cookeat.myuniverse.block.profile.dislikedfood

import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.DislikedFoodBlockUiData
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.model.mapper.toBlockUiData
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith

class DislikedFoodBlock(
    override val uniqueId: Int,
    private val span: Int = 1,
    private val getExcludedFoodUseCase: GetExcludedFoodUseCase,
    private val getMarketingFoodUseCase: GetMarketingFoodUseCase,
    private val getExcludedFoodsFromProfileUseCase: GetExcludedFoodsFromProfileUseCase,
    private val getMarketingFoodsFromProfileUseCase: GetMarketingFoodsFromProfileUseCase,
    private val dislikedFoodBlockClickListener: DislikedFoodBlockClickListener
) : Block {

    override fun load(): Observable<BlockState> {
        // A failed profile lookup becomes an empty key list, so nothing matches. The trailing
        // fallback also turns any error from the catalog or the mapping into an empty food list.
        val foodKeys = getExcludedFoodsFromProfileUseCase()
            .onErrorReturnItem(listOf())
            .zipWith(getExcludedFoodUseCase())
            .map { (keys, items) ->
                val traceNodes = items.mapNotNull { it.children }.flatten()
                (items + traceNodes).filter { keys.contains(it.key) }
            }
            .onErrorReturnItem(listOf())

        // Marketing foods are matched on id rather than key. Only the profile lookup has a
        // fallback here; a catalog error is not caught.
        val marketingFoodKeys = getMarketingFoodsFromProfileUseCase()
            .onErrorReturnItem(listOf())
            .zipWith(getMarketingFoodUseCase())
            .map { (keys, items) -> items.filter { keys.contains(it.id) } }

        // Excluded foods come first in the combined list, followed by marketing foods.
        return foodKeys
            .zipWith(marketingFoodKeys)
            .map<BlockState> { (foods, marketingFood) ->
                val combinedList = foods.map { it.toBlockUiData() } + marketingFood.map { it.toBlockUiData() }
                BlockState.Succeeded(
                    DislikedFoodBlockUi(
                        uniqueId,
                        span,
                        DislikedFoodBlockUiData(combinedList, dislikedFoodBlockClickListener)
                    )
                )
            }
            .toObservable()
    }
}
