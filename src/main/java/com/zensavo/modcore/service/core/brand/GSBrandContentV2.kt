package com.zensavo.modcore.service.core.brand

/**
 * Exposes the full brand object, which V1 content cannot carry.
 */
interface GSBrandContentV2 {
    /**
     * Current application brand.
     */
    val brand: GSBrand?
}
