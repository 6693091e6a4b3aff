/*
 * Turns a list of content objects into the fields a nutritional panel needs, then hands them to
 * the subclass's five-argument onSuccess.
 */
package com.zensavo.modrecipes.ui.service

import com.zensavo.mod.content.data.model.ContentObject

/**
 * Gets the content explaining a nutritional group, or its failure.
 */
abstract class RecipeContentNutritionalInformationCallback {

    /**
     * Reads the contents found: the group's details give the title, extract and link, the
     * explanation's title the detected portion.
     */
    fun onSuccess(contents: List<ContentObject?>?) {
        // The first matching entry wins; a null list, null entries or no match leave those fields
        // null rather than failing.
        val details = contents?.firstOrNull { it?.contentType == ContentObject.TYPE_PNNS_DETAILS }
        val explanation = contents?.firstOrNull { it?.contentType == ContentObject.TYPE_EXPLANATION }
        // The image address is always passed as null.
        onSuccess(details?.title, details?.body, details?.externalLink, null, explanation?.title)
    }

    abstract fun onSuccess(title: String?, extract: String?, url: String?, imageURL: String?, detectedPortion: String?)
    abstract fun onFailure()
}
