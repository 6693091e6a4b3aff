/*
 * Builds the disliked-food profile block, handing it the environment's four food use cases and its
 * click listener.
 */
package com.zensavo.cookeat.myuniverse.block.profile.factory

import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlock

class DislikeFoodMyProfileBlockFactory : MyProfileBlockFactory<DislikedFoodBlock> {
    override fun build(blockId: Int, environment: MyProfileBlockFactory.Environment): DislikedFoodBlock {
        environment.isTablet
        // Arguments are positional, so the two plain lookup use cases must come first, followed by
        // the two profile-based ones, matching the constructor's order.
        return DislikedFoodBlock(
                blockId,
                1, // single column on phones and tablets alike
                environment.getExcludedFoodUseCase,
                environment.getMarketingFoodUseCase,
                environment.getExcludedFoodsFromProfileUseCase,
                environment.getMarketingFoodsFromProfileUseCase,
                environment.dislikedFoodBlockClickListener)

    }
}
