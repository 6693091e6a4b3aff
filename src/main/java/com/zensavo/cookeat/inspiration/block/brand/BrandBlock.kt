/*
 * Wraps a brand as an inspiration block whose load emits BlockState.Pending first, then one
 * Succeeded state holding a BrandBlockUi for the same id and brand, and then completes.
 */
package com.zensavo.cookeat.inspiration.block.brand

import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modcore.service.core.brand.GSBrand

import io.reactivex.Observable

internal class BrandBlock(override val uniqueId: Int, private val brand: GSBrand) : Block {

    /**
     * Load the brand block.
     *
     * @return The brand block.
     */
    override fun load() =
            Observable.just(BrandBlockUi(uniqueId, brand))
                    .map<BlockState> { BlockState.Succeeded(it) }
                    .startWith(BlockState.Pending)
}
