package com.zensavo.modrecipes.ui.service

/**
 * Service providing recipe related content.
 *
 */
interface RecipeContentService {

    /**
     * Gets nutritional information content for a pnns group.
     *
     * @param hierarchicalPnnsGroup      the hierarchical pnns group
     * @param callback                   a callback to retrieve nutritional information
     */
    fun getContentNutritionalInformation(hierarchicalPnnsGroup: String?, callback: RecipeContentNutritionalInformationCallback?)

    /**
     * Gets appliance shop content for a specific appliance id.
     *
     * @param applianceId the appliance id
     */
    fun getContentApplianceShopByApplianceId(applianceId: String?, callback: RecipeContentApplianceShopCallback?)

    /**
     * Gets the WebView url from the kitchenware key.
     *
     */
    fun getKitchenwareBuyOnlineUrl(kitchenwareKey: String?, callback: RecipeContentApplianceShopCallback?)
}
