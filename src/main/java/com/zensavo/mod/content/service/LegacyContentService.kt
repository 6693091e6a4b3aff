/*
 * Implements the content service by handing each call and its callback straight to the data
 * source, adding no filtering, retry or fallback.
 */
package com.zensavo.mod.content.service

import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentType

class LegacyContentService(private val contentDataSource: ContentDataSource) : ContentService {

    override fun getContentDetail(contentId: String, contentCallback: ContentDataSource.GetContentCallback) {
        contentDataSource.getContentDetail(contentId, contentCallback)
    }

    override fun getSonContents(id: String, applianceIds: List<String>, loadContentsCallback: ContentDataSource.LoadContentsCallback) {
        contentDataSource.getSonContents(id, applianceIds, loadContentsCallback)
    }

    /**
     * Null type and appliance ids pass through as given, and an empty result reaches the caller
     * unchanged, unlike the FAQ web variant.
     */
    override fun getContentsByType(contentType: ContentType, type: String?, applianceIds: List<String>?, loadContentsCallback: ContentDataSource.LoadContentsCallback) {
        contentDataSource.getContentsByType(contentType, type, applianceIds, loadContentsCallback)
    }
}
