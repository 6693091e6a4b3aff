package com.zensavo.modcore.service.core.brand

import com.zensavo.modcore.service.core.GSServiceContract

/**
 * This service holds all information required for a Brand, like label, image, colour theme. This allows to adapt
 * the application depending on the current Brand.
 * This service also allows to configure the current Brand.
 */
interface GSBrandService : GSServiceContract, GSBrandContent, GSBrandContentV2 {

    /**
     * Allow to configure brand content.
     * @param configuration Brand to configure
     */
    fun configure(configuration: GSBrandConfiguration)

    /**
     * Stores the full brand as well as the V1 fields, so both V1 and V2 readers work.
     */
    fun configure(configuration: GSBrandConfigurationV2)

}
