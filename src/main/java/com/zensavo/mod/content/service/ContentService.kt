/*
 * Declares the content lookups the screens use: one item's detail, the child items of an item
 * filtered by appliance ids, and the items of a content type, all delivered through data source
 * callbacks.
 */
package com.zensavo.mod.content.service

import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentType

interface ContentService {

    fun getContentDetail(contentId: String, getContentCallback: ContentDataSource.GetContentCallback)

    fun getSonContents(id: String, applianceIds: List<String>, loadContentsCallback: ContentDataSource.LoadContentsCallback)

    fun getContentsByType(contentType: ContentType, type: String?,  applianceIds: List<String>?, loadContentsCallback: ContentDataSource.LoadContentsCallback)
}
