/*
 * Loads the user's creations with the VALIDATED_PARTNER status and maps them to a block state:
 * Pending first, then Empty when there are none, or Succeeded with their count.
 */
package com.zensavo.cookeat.myuniverse.block.creation.waitingvalidation

import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockState
import com.zensavo.modrecipes.api.RecipesConstants
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import io.reactivex.Observable

class WaitingValidationBlock(
        override val uniqueId: Int,
        private val myCreationsService: MyCreationsService
) : Block {

    override fun load(): Observable<BlockState> {
        return myCreationsService
                .load(RecipesConstants.Status.VALIDATED_PARTNER)
                .map { validatedByPartnerCreations ->

                    if (validatedByPartnerCreations.isEmpty()) {
                        BlockState.Empty()
                    } else {
                        // Only the size reaches the UI; for example, three creations give a UI
                        // item of 3, which is shown with the plural text.
                        BlockState.Succeeded(WaitingValidationBlockUi(uniqueId, validatedByPartnerCreations.size))
                    }
                }
                .toObservable()
                .startWith(BlockState.Pending)
    }
}
