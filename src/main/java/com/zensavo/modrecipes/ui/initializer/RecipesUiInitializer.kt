/*
 * Sets up the recipes UI module. initialize registers the caller's configuration and custom detail
 * blocks as Koin definitions, adds the recipe navigation dictionary to the shared
 * NavigationManager, and starts the global image loader with sizes taken from the screen. Each
 * Koin module is unloaded and then loaded again.
 */
package com.zensavo.modrecipes.ui.initializer

import android.content.Context
import com.zensavo.modcore.extension.isTablet
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderConfiguration
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter
import com.zensavo.modnavigation.service.NavigationManager
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPOriginalFormatter as ImageLoaderOriginalFormatter
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPSizeFormatter as ImageLoaderSizeFormatter
import com.zensavo.modrecipes.ui.navigation.RecipeNavigationDictionary
import com.zensavo.modrecipes.ui.recipe.detail.block.RecipeDetailBlock
import org.koin.core.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.get
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Implementing KoinComponent lets get() resolve dependencies from the global Koin context.
 */
class RecipesUiInitializer : KoinComponent {

    /**
     * Initialize ui module.
     * @param context Current context.
     * @param uiModuleConfig Ui configuration to inject.
     */
    fun initialize(context: Context, uiModuleConfig: RecipesUiModuleConfiguration) {
        injectUiService(uiModuleConfig)
        injectCustomBlocks(uiModuleConfig.customBlocks)
        initializeNavigation(context)
        initializeImageLoader(context)
    }

    /**
     * Registers the custom recipe detail blocks under a named qualifier.
     */
    private fun injectCustomBlocks(customBlocks: List<Class<out RecipeDetailBlock>>) {
        val customBlocksModule = module {
            // Code that reads the custom blocks must use this exact qualifier string. The factory
            // returns the same list instance that was passed in.
            factory(named("CUSTOM_BLOCKS_KOIN_NAMED")) { customBlocks }
        }

        unloadKoinModules(customBlocksModule)
        loadKoinModules(customBlocksModule)
    }

    /**
     * Initialize the navigation manager with the navigation dictionaries for this module.
     * @param context The current context necessary to link the navigation dictionary.
     */
    private fun initializeNavigation(context: Context) {
        // A NavigationManager must already be defined in Koin before initialize is called, because
        // get() has nothing else to fall back on.
        val navigationManager: NavigationManager = get()
        navigationManager.addNavigationDictionary(RecipeNavigationDictionary(context))
    }

    /**
     * Injection of UI dependencies in the recipe module.
     */
    private fun injectUiService(uiModuleConfig: RecipesUiModuleConfiguration) {
        val recipesUiModule = module {
            // None of these factories has a qualifier, so each one is found by the declared type
            // of its property alone. Each lambda reads the property again every time it is
            // resolved.
            factory { uiModuleConfig.addKitchenwareButtonListener }
            factory { uiModuleConfig.nutritionalInformationListener }
            factory { uiModuleConfig.recipeDetailCommentButtonListener }
            factory { uiModuleConfig.shareRecipeListener }
            factory { uiModuleConfig.recipesUserInformationService }
            factory { uiModuleConfig.searchWeighingButtonListener }
            factory { uiModuleConfig.sbsWeighingButtonListener }
            factory { uiModuleConfig.recipesContentService }
            factory { uiModuleConfig.filterRedirectionListener }
        }

        unloadKoinModules(recipesUiModule)
        loadKoinModules(recipesUiModule)
    }

    /**
     * Configures the image loader with sizes derived from the device screen.
     */
    private fun initializeImageLoader(context: Context) {
        val deviceWidthPx: Int = ImageLoaderUtils.getDeviceWidthPx(context)
        val deviceHeightPx: Int = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(context)
        // Integer division truncates the sizes. For example, a 1080x1920 screen gives a thumbnail
        // of 270x480, a list size of 360x640, a small size of 540x960 and a big size of 1080x1920.
        val coverThumbnailSize = "${deviceWidthPx / 4}x${deviceHeightPx / 4}"
        val coverListSize = "${deviceWidthPx / 3}x${deviceHeightPx / 3}"
        val coverSmallSize = "${deviceWidthPx / 2}x${deviceHeightPx / 2}"
        val coverBigSize = "${deviceWidthPx}x${deviceHeightPx}"

        // The "thumb" label comes first, followed by the four sizes from smallest to largest. The
        // same object is passed twice to withSizeManagement below.
        val resolution = Resolution(
            "thumb",
            coverThumbnailSize,
            coverListSize,
            coverSmallSize,
            coverBigSize
        )

        // The formatters go into withSizeManagement in this order: the size formatter first, then
        // the original formatter.
        val gsImageLoaderUrlFormatters = listOf<GSImageLoaderUrlFormatter>(
            ImageLoaderSizeFormatter(),
            ImageLoaderOriginalFormatter()
        )

        // The tablet check is passed along with the formatters and sizes, and LOW is given as the
        // resolution type.
        GSImageLoaderManager.init(
            context,
            GSImageLoaderConfiguration.Builder()
                .useDefaultImpl()
                .withSizeManagement(
                    context.isTablet(),
                    gsImageLoaderUrlFormatters,
                    resolution,
                    resolution,
                    Resolution.ResolutionType.LOW
                )
                .build()
        )
    }
}
