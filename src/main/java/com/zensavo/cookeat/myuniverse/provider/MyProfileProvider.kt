/*
 * Builds the ordered list of profile blocks by first choosing which block kinds apply, then
 * turning each kind into a block through a matching factory. getBlocks fixes the order
 * LogInIncitement, optional CookingPreference, Appliance, UserInfo. It packs the constructor
 * dependencies into one Environment shared by every factory, and hands each factory its position
 * index. The only choice made here comes from appConfigurationApi.isDislikedFoodEnabled.
 */
package com.zensavo.cookeat.myuniverse.provider

import androidx.fragment.app.FragmentActivity
import com.zensavo.cookeat.appconfig.AppConfigurationApi
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.factory.ApplianceMyProfileBlockFactory
import com.zensavo.cookeat.myuniverse.block.profile.factory.DislikeFoodMyProfileBlockFactory
import com.zensavo.cookeat.myuniverse.block.profile.factory.LogInIncitementMyProfileBlockFactory
import com.zensavo.cookeat.myuniverse.block.profile.factory.MyProfileBlockFactory
import com.zensavo.cookeat.myuniverse.block.profile.factory.UserInfoMyProfileBlockFactory
import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.UserInfoLogoutConfirmationDialogListener
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.cookeat.uiblock.block.BlockProvider
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.moduser.api.user.UserApi

/**
 * appConfigurationApi is read on every getBlocks call, so the chosen block kinds follow the flag's
 * value at call time.
 */
class MyProfileProvider(
	private val activity: FragmentActivity,
	private val appConfigurationApi: AppConfigurationApi,
	private val goToActivityListener: OnGoToActivityListener,
	private val dislikedFoodBlockClickListener: DislikedFoodBlockClickListener,
	private val applianceBlockClickListener: ApplianceBlockClickListener,
	private val logInIncitementBlockClickListener: LogInIncitementBlockClickListener,
	private val getExcludedFoodUseCase: GetExcludedFoodUseCase,
	private val getMarketingFoodUseCase: GetMarketingFoodUseCase,
	private val getExcludedFoodsFromProfileUseCase: GetExcludedFoodsFromProfileUseCase,
	private val getMarketingFoodsFromProfileUseCase: GetMarketingFoodsFromProfileUseCase,
	private val userInfoLogoutConfirmationDialogListener: UserInfoLogoutConfirmationDialogListener,
	private val applianceSelectionApi: ApplianceSelectionApi,
	private val userApi: UserApi,
	private val isTablet: Boolean,
	private val isMultiDomain: Boolean
) : BlockProvider {
	/**
	 * The when in block() must cover every constant, so adding a kind also needs a factory there.
	 */
	private enum class BlockType {
		LogInIncitement,
		CookingPreference,
		Appliance,
		UserInfo
	}

	override fun getBlocks(): List<Block> {
		// Linked sets keep insertion order under +, so the kinds come out as written: four with
		// disliked food enabled, three without.
		val blocksTypesOrder: Set<BlockType> = linkedSetOf(
			BlockType.LogInIncitement) +
			(if (appConfigurationApi.isDislikedFoodEnabled) {
				linkedSetOf(BlockType.CookingPreference, BlockType.Appliance)
			} else {
				linkedSetOf(BlockType.Appliance)
			}) +
			linkedSetOf(BlockType.UserInfo)

		// Arguments are positional, and isTablet and isMultiDomain are both Boolean, so swapping
		// them would still compile.
		val environment = MyProfileBlockFactory.Environment(
			isTablet,
			isMultiDomain,
			activity,
			applianceSelectionApi,
			userApi,
			goToActivityListener,
			dislikedFoodBlockClickListener,
			applianceBlockClickListener,
			getExcludedFoodUseCase,
			getMarketingFoodUseCase,
			getExcludedFoodsFromProfileUseCase,
			getMarketingFoodsFromProfileUseCase,
			logInIncitementBlockClickListener,
			userInfoLogoutConfirmationDialogListener
		)

		// The index passed to build shifts with the flag: Appliance gets 2 with disliked food
		// enabled (0 LogIn, 1 Cooking) and 1 without.
		return blocksTypesOrder.mapIndexed { index: Int, blockType: BlockType ->
			block(blockType).build(index, environment)
		}
	}

	/**
	 * Returns a new factory on each call; the out projection lets factories of different Block
	 * subtypes share one return type.
	 */
	private fun block(blockType: BlockType): MyProfileBlockFactory<out Block> {
		return when (blockType) {
			BlockType.LogInIncitement -> LogInIncitementMyProfileBlockFactory()
			BlockType.CookingPreference -> DislikeFoodMyProfileBlockFactory()
			BlockType.Appliance -> ApplianceMyProfileBlockFactory()
			BlockType.UserInfo -> UserInfoMyProfileBlockFactory()
		}
	}
}
