package com.zensavo.modcore.service.core.brand

/**
 * Simple implementation of [GSBrandContent].
 */
open class GSBrandConfiguration(override val brandLabel: String,
                                override val theme: Int,
                                override val themeForDialog: Int) : GSBrandContent
