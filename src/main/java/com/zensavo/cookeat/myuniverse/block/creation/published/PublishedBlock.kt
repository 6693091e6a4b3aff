/*
 * Loads the user's creations with the VALIDATED_MARKET status and turns them into a stream of
 * block states for the block UI. The stream starts with Pending, then gives an Empty or Succeeded
 * state that wraps a PublishedBlockUi built from this block's unique id and listeners.
 */
package com.zensavo.cookeat.myuniverse.block.creation.published

import com.zensavo.cookeat.myuniverse.block.creation.published.adapter.CreationsBlockItemBean
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener

import io.reactivex.Observable

/**
 * Block to display user's published creations.
 */
class PublishedBlock(
        override val uniqueId: Int,
        private val myCreationsService: MyCreationsService,
        private val goToActivityListener: OnGoToActivityListener,
        private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener
) : Block {

    /**
     * Load published creations items
     */
    override fun load(): Observable<BlockState> {
        // Each recipe is wrapped in a CreationsBlockItemBean before the list is checked, so an
        // empty result still yields a UI with an empty item list.
        return myCreationsService
                .load(RecipesConstants.Status.VALIDATED_MARKET)
                .map { recipes -> recipes.map { CreationsBlockItemBean(it) } }
                .map<BlockState> {
                    // Both branches build the same UI, and only the state type tells the caller
                    // whether any creation was found.
                    if (it.isEmpty()) {
                        BlockState.Empty(PublishedBlockUi(uniqueId, it, goToActivityListener, showNotebookBottomSheetListener))
                    } else {
                        BlockState.Succeeded(PublishedBlockUi(uniqueId, it, goToActivityListener, showNotebookBottomSheetListener))
                    }
                }
                .toObservable()
                .startWith(BlockState.Pending)
    }

}
