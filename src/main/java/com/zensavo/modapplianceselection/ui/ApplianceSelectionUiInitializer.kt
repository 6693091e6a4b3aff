/*
 * Sets up the appliance selection UI module from a caller-supplied configuration. It starts a
 * navigator, configures the global image loader with size strings derived from the screen, and
 * registers Koin definitions. The entry function runs these steps in a fixed order, and the
 * presentation modules are loaded last, after the UiEnvironment factory has been registered.
 */
package com.zensavo.modapplianceselection.ui

import android.content.Context
import com.zensavo.modapplianceselection.ui.configuration.ApplianceSelectionUiModuleConfiguration
import com.zensavo.modapplianceselection.ui.di.presentationModules
import com.zensavo.modapplianceselection.ui.environment.UiEnvironment
import com.zensavo.modapplianceselection.ui.navigation.ApplianceSelectionNavigator
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderConfiguration
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

internal fun initModApplianceSelectionUi(
    context: Context,
    config: ApplianceSelectionUiModuleConfiguration
) {
    initializeNavigation(context, config.navigator)
    initImageLoader(context)
    injectUiService(config)
    loadKoinModules(presentationModules)
}

/**
 * A null navigator falls back to a newly constructed default ApplianceSelectionNavigator, so
 * initNavigator always runs on some instance.
 */
private fun initializeNavigation(context: Context, navigator: ApplianceSelectionNavigator?) {
    (navigator ?: ApplianceSelectionNavigator()).initNavigator(context)
}

private fun initImageLoader(context: Context) {
    val width = ImageLoaderUtils.getDeviceWidthPx(context)
    val height = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(context)

    // Each string is the width and the height divided by a factor and joined with "x". For a 1080
    // by 2400 integer-pixel screen this line gives "270x600", the next two give "360x800" and
    // "540x1200", and the unlimited string is "1080x2400".
    val sw1_4 = (width / RES_SD_FACTOR).toString() + "x" + (height / RES_SD_FACTOR).toString()
    val sw1_3 = (width / RES_HD_FACTOR).toString() + "x" + (height / RES_HD_FACTOR).toString()
    val sw1_2 = (width / RES_4K_FACTOR).toString() + "x" + (height / RES_4K_FACTOR).toString()
    val sWUnlimited = width.toString() + "x" + height.toString()

    val imageSizes = Resolution("thumb", sw1_4, sw1_3, sw1_2, sWUnlimited)

    // Logging is turned off, and the same Resolution set is passed twice, together with the
    // "{size}" placeholder and LOW as the resolution type.
    val configuration = GSImageLoaderConfiguration.Builder()
        .useDefaultImpl()
        .logLevel(GSImageLoaderConfiguration.LogLevel.NONE)
        .withSizeManagement(
            false, PLACEHOLDER_SIZE, imageSizes, imageSizes,
            Resolution.ResolutionType.LOW
        )
        .build()
    GSImageLoaderManager.init(context, configuration)
}

private fun injectUiService(
    config: ApplianceSelectionUiModuleConfiguration
) {
    val uiModule = module {
        // A factory builds a new UiEnvironment on every injection and reads config at that moment,
        // so later injections pick up a reassigned config.eventCollector.
        factory<UiEnvironment> {
            UiEnvironment(
                config.eventCollector, config.editionService, config.detailProductService,
                config.detailManualService, config.detailFirmwareUpdateService, config.ownedApplianceService
            )
        }
    }
    // Unload runs before load each time this function is called.
    unloadKoinModules(uiModule)
    loadKoinModules(uiModule)
}

private const val PLACEHOLDER_SIZE = "{size}"

private const val RES_SD_FACTOR = 4
private const val RES_HD_FACTOR = 3
private const val RES_4K_FACTOR = 2
