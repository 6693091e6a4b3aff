/*
 * Supplies, as a BlockProvider, a fixed list of three blocks built from the injected services and
 * listeners. Each call to getBlocks constructs new block instances, always in the order
 * WaitingValidationBlock, ToBeCorrectedBlock, PublishedBlock, with unique ids 1, 2 and 3. All
 * three blocks share the one MyCreationsService passed to the constructor.
 */
package com.zensavo.cookeat.myuniverse.provider

import com.zensavo.cookeat.myuniverse.block.creation.published.PublishedBlock
import com.zensavo.cookeat.myuniverse.block.creation.tobecorrected.ToBeCorrectedBlock
import com.zensavo.cookeat.myuniverse.block.creation.waitingvalidation.WaitingValidationBlock
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockProvider
import com.zensavo.modcore.service.feature.FeatureFlagService
import com.zensavo.modrecipes.api.GetSelectedApplianceUseCase
import com.zensavo.modrecipes.api.mycreations.block.data.MyCreationsService
import com.zensavo.modrecipes.ui.recipe.listener.ShowNotebookBottomSheetListener
import com.zensavo.modrecipes.ui.service.RecipesUserInformationService

/**
 * Keeps the constructor dependencies only to hand them on to the blocks it builds.
 */
class MyCreationsProvider(
	private val goToActivityListener: OnGoToActivityListener,
	private val showNotebookBottomSheetListener: ShowNotebookBottomSheetListener,
	private val myCreationsService: MyCreationsService,
	private val getSelectedApplianceUseCase: GetSelectedApplianceUseCase,
	private val featureFlagService: FeatureFlagService,
	private val recipesUserInformationService: RecipesUserInformationService
) : BlockProvider {

	/**
	 * The uniqueId values are hard-coded, so a new block here needs an id not already used.
	 */
	override fun getBlocks(): List<Block> = listOf(
		WaitingValidationBlock(
			uniqueId = 1,
			myCreationsService = myCreationsService
		),
		ToBeCorrectedBlock(
			uniqueId = 2,
			myCreationsService = myCreationsService,
			getSelectedApplianceUseCase = getSelectedApplianceUseCase,
			featureFlagService = featureFlagService,
			recipesUserInformationService = recipesUserInformationService
		),
		PublishedBlock(
			uniqueId = 3,
			myCreationsService = myCreationsService,
			goToActivityListener = goToActivityListener,
			showNotebookBottomSheetListener = showNotebookBottomSheetListener
		)
	)
}
