/*
 * Sets up the news UI module in two independent steps: the shared image loader is configured with
 * sizes derived from the device screen and two URL formatters, then the listener from the given
 * configuration is registered in Koin. initModNewsUi runs the image loader setup before the Koin
 * registration.
 */
package com.zensavo.modnews.ui

import android.content.Context
import com.zensavo.modcore.component.CompatibilityUtil
import com.zensavo.modimageloader.ImageLoaderUtils
import com.zensavo.modimageloader.api.GSImageLoaderConfiguration
import com.zensavo.modimageloader.api.GSImageLoaderManager
import com.zensavo.modimageloader.bean.Resolution
import com.zensavo.modimageloader.contract.GSImageLoaderUrlFormatter
import com.zensavo.modnews.ui.config.NewsUiModuleConfiguration
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPOriginalFormatter
import com.zensavo.modnews.ui.imageloader.ImageLoaderDCPSizeFormatter
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module

/**
 * Initialize news module with [NewsUiModuleConfiguration]
 */
fun initModNewsUi(context: Context, config: NewsUiModuleConfiguration) {
    initImageLoader(context)
    injectUiService(config)
}

private fun initImageLoader(context: Context) {
    val deviceWidth = ImageLoaderUtils.getDeviceWidthPx(context)
    val deviceHeight = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(context)
    // The four size strings are the quarter, third, half and full device dimensions, using integer
    // division; for a 1080x1920 screen they are 270x480, 360x640, 540x960 and 1080x1920.
    val placeholderPossibleSizes = Resolution(
            "thumb",
            "${deviceWidth / 4}x${deviceHeight / 4}",
            "${deviceWidth / 3}x${deviceHeight / 3}",
            "${deviceWidth / 2}x${deviceHeight / 2}",
            "${deviceWidth}x$deviceHeight")
    // The formatters are listed with the "{size}" formatter first and the "/original/" formatter
    // second.
    val urlFormatters = listOf<GSImageLoaderUrlFormatter>(
            ImageLoaderDCPSizeFormatter(),
            ImageLoaderDCPOriginalFormatter())
    // The same Resolution is passed for both size arguments, together with the tablet flag and the
    // LOW resolution type.
    val config = GSImageLoaderConfiguration.Builder()
            .useDefaultImpl()
            .withSizeManagement(CompatibilityUtil.isTablet(context), urlFormatters, placeholderPossibleSizes, placeholderPossibleSizes, Resolution.ResolutionType.LOW).build()
    GSImageLoaderManager.init(context, config)
}

private fun injectUiService(config: NewsUiModuleConfiguration) {
    val uiModule = module {
        // The lambda captures config, so every lookup returns the same listener instance rather
        // than a new one.
        factory<OnNewsEventListener> { config.onNewsEventListener }
    }
    unloadKoinModules(uiModule)
    loadKoinModules(uiModule)
}
