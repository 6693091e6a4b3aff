/*
 * Brand configuration built from a GSBrand, copying its label and both themes.
 */
package com.zensavo.modcore.service.core.brand

class GSBrandConfigurationV2(override val brand: GSBrand) : GSBrandConfiguration(brand.label, brand.themeId, brand.themeIdForDialog), GSBrandContentV2
