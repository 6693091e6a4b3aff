/*
 * Declares a common contract for building profile blocks: a caller passes an integer block id and
 * one shared Environment, and each implementation reads only the dependencies it needs from that
 * bundle to construct its concrete Block.
 */
package com.zensavo.cookeat.myuniverse.block.profile.factory

import androidx.fragment.app.FragmentActivity

import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.excludedfood.GetExcludedFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.marketingfood.GetMarketingFoodUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.excludedfood.GetExcludedFoodsFromProfileUseCase
import com.zensavo.cookeat.dislikedfood.ui.declaration.usecase.profile.get.marketingfood.GetMarketingFoodsFromProfileUseCase
import com.zensavo.cookeat.myuniverse.block.profile.appliance.ApplianceBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.dislikedfood.DislikedFoodBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.loginincitement.LogInIncitementBlockClickListener
import com.zensavo.cookeat.myuniverse.block.profile.userinfo.UserInfoLogoutConfirmationDialogListener
import com.zensavo.cookeat.uiblock.adapter.OnGoToActivityListener
import com.zensavo.cookeat.uiblock.block.Block
import com.zensavo.modapplianceselection.api.ApplianceSelectionApi
import com.zensavo.moduser.api.user.UserApi

/**
 * T is declared out, so a factory that produces a specific block subtype can be stored or passed
 * wherever a MyProfileBlockFactory<Block> is expected.
 */
interface MyProfileBlockFactory<out T : Block> {

    /**
     * Builds the block for blockId; the user-info implementation forwards the id unchanged into
     * the block it creates.
     */
    fun build(blockId: Int, environment: Environment): T

    /**
     * As a data class, equality and copy cover every field, including the activity and listener
     * references, so copy can swap one dependency while keeping the rest.
     */
    data class Environment(val isTablet: Boolean,
                           val isMultiDomain: Boolean,
                           val activity: FragmentActivity,
                           val applianceSelectionApi: ApplianceSelectionApi,
                           val userApi: UserApi,
                           val goToActivityListener: OnGoToActivityListener,
                           val dislikedFoodBlockClickListener: DislikedFoodBlockClickListener,
                           val applianceBlockClickListener: ApplianceBlockClickListener,
                           val getExcludedFoodUseCase: GetExcludedFoodUseCase,
                           val getMarketingFoodUseCase: GetMarketingFoodUseCase,
                           val getExcludedFoodsFromProfileUseCase: GetExcludedFoodsFromProfileUseCase,
                           val getMarketingFoodsFromProfileUseCase: GetMarketingFoodsFromProfileUseCase,
                           val logInIncitementBlockClickListener: LogInIncitementBlockClickListener,
                           val userInfoLogoutConfirmationDialogListener: UserInfoLogoutConfirmationDialogListener)
}
