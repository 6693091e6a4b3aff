/*
 * Fills onboarding tiles with a title, subtitle, image and elevation, choosing three features by
 * whether disliked food is enabled, then plays a staggered fade-and-slide entrance on them.
 * configure maps each entry of an ordered feature set onto the tile at the same position in the
 * given set. startAnimations gives every tile an animation whose start offset grows with its
 * position. The isAnimationAlreadyDone flag is shared between calls: after the first
 * startAnimations on an instance, later calls start nothing and return false, so only a new
 * configurator plays the entrance again.
 */
package com.zensavo.cookeat.onboarding.v2.features.tiles

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zensavo.cookeat.R
import com.zensavo.cookeat.utils.Utils
import com.zensavo.cookeat.widget.TileWidget
import com.zensavo.modcore.ui.Message

/**
 * The tile at index i starts at 300 + i × 300 ms, so the third tile (index 2) starts at 900 ms.
 */
private const val TILE_ANIMATION_DELAY_START_MS = 300
private const val TILE_ANIMATION_DELAY_OFFSET_STEP_MS = 300
private const val TILE_ANIMATION_DURATION_MS = 300L
/**
 * Tiles slide up to their resting position from 60 px below it; the value is in pixels, not dp.
 */
private const val TILE_ANIMATION_TRANSLATION_DELTA_PX = 60f
/**
 * Elevation is (size − index) × 4 dp, so three tiles get 12, 8 and 4 dp and each tile sits above
 * the ones after it.
 */
private const val TILE_ELEVATION_STEP_DP = 4f

class OnBoardingV2FeaturesTilesConfigurator {

    /**
     * Set on the first startAnimations call and never cleared, so the entrance runs at most once
     * per instance.
     */
    private var isAnimationAlreadyDone: Boolean = false

    fun configure(tiles: LinkedHashSet<TileWidget>, isDislikedFoodEnabled: Boolean) {
        // Both branches give three features in display order; when the flag is on, DislikedFood
        // comes first and ShoppingLists is dropped.
        val tileVisibility = if (isDislikedFoodEnabled) {
            linkedSetOf(
                TileConfiguration.DislikedFood,
                TileConfiguration.MyFridge,
                TileConfiguration.Notebooks
            )
        } else {
            linkedSetOf(
                TileConfiguration.MyFridge,
                TileConfiguration.Notebooks,
                TileConfiguration.ShoppingLists
            )
        }
        tileVisibility.forEachIndexed { index, configuration ->
            tiles.elementAtOrNull(index)?.apply {
                configure(
                    TileWidget.Configuration.Builder()
                        .withTitle(
                            Message.ResourceId(configuration.configuration.titleResourceId),
                            style = R.style.GS_Widget_Text_Headline
                        )
                        .withSubtitle(
                            Message.ResourceId(configuration.configuration.subTitleResourceId),
                            style = R.style.GS_Widget_Text_Footnote
                        )
                        .withImage(configuration.configuration.imageResourceId)
                        .withElevation(Utils.dpToPx((tileVisibility.size - index) * TILE_ELEVATION_STEP_DP))
                        .build()
                )
            }
        }
    }

    /**
     * Returns true only when the animations were started by this call. It animates every tile
     * passed in, whether or not configure filled it.
     */
    fun startAnimations(tiles: LinkedHashSet<TileWidget>): Boolean {
        return if (isAnimationAlreadyDone) {
            false
        } else {
            tiles.forEachIndexed { index, tile ->
                tile.startAnimation(
                    generateAnimation(TILE_ANIMATION_DELAY_START_MS + index * TILE_ANIMATION_DELAY_OFFSET_STEP_MS)
                )
            }
            isAnimationAlreadyDone = true
            true
        }
    }

    private fun generateAnimation(delay: Int): Animation {
        // Moves along the Y axis only, from +60 px to 0.
        val translateAnimation = TranslateAnimation(
            0.0f,
            0.0f,
            TILE_ANIMATION_TRANSLATION_DELTA_PX,
            0f
        )

        val alphaAnimation = AlphaAnimation(0f, 1f)

        // Passing true makes both child animations share the decelerate interpolator. The start
        // offset and duration set here also apply to the set as a whole.
        return AnimationSet(true).apply {
            startOffset = delay.toLong()
            duration = TILE_ANIMATION_DURATION_MS
            interpolator = DecelerateInterpolator()
            fillAfter = true
            addAnimation(translateAnimation)
            addAnimation(alphaAnimation)
        }
    }

    data class TileConfigurationModel(
        @StringRes val titleResourceId: Int,
        @StringRes val subTitleResourceId: Int,
        @DrawableRes val imageResourceId: Int,
    )

    /**
     * Fixed title, subtitle and image resources for each feature tile; configure chooses three of
     * these four by the disliked-food flag.
     */
    enum class TileConfiguration(val configuration: TileConfigurationModel) {
        DislikedFood(
            TileConfigurationModel(
                titleResourceId = R.string.common_onboardingv2_features_disliked_food_title,
                subTitleResourceId = R.string.common_onboardingv2_features_disliked_food_subtitle,
                imageResourceId = R.drawable.ic_unconsumed,
            )
        ),
        MyFridge(
            TileConfigurationModel(
                titleResourceId = R.string.common_onboardingv2_features_my_fridge_title,
                subTitleResourceId = R.string.common_onboardingv2_features_my_fridge_subtitle,
                imageResourceId = R.drawable.illu_fridge,
            )
        ),
        Notebooks(
            TileConfigurationModel(
                titleResourceId = R.string.common_onboardingv2_features_notebooks_title,
                subTitleResourceId = R.string.common_onboardingv2_features_notebooks_subtitle,
                imageResourceId = R.drawable.illu_recipebook,
            )
        ),
        ShoppingLists(
            TileConfigurationModel(
                titleResourceId = R.string.common_onboardingv2_features_shopping_lists_title,
                subTitleResourceId = R.string.common_onboardingv2_features_shopping_lists_subtitle,
                imageResourceId = R.drawable.illu_shopping_list_small,
            )
        )
    }
}
