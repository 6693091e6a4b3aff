/*
 * Implements the content service over the data source, passing detail and child lookups through
 * unchanged. Type lookups wrap the caller's callback, so an empty or null result triggers one FAQ
 * request instead.
 */
package com.zensavo.mod.content.service

import com.zensavo.mod.content.data.ContentDataSource
import com.zensavo.mod.content.data.model.ContentObject
import com.zensavo.mod.content.data.model.ContentType

class WebFaqContentService(private val contentDataSource: ContentDataSource) : ContentService {

    override fun getContentDetail(contentId: String, getContentCallback: ContentDataSource.GetContentCallback) {
        contentDataSource.getContentDetail(contentId, getContentCallback)
    }

    override fun getSonContents(id: String, applianceIds: List<String>, loadContentsCallback: ContentDataSource.LoadContentsCallback) {
        contentDataSource.getSonContents(id, applianceIds, loadContentsCallback)
    }

    override fun getContentsByType(contentType: ContentType, type: String?, applianceIds: List<String>?, loadContentsCallback: ContentDataSource.LoadContentsCallback) {
        // The anonymous callback sits between the data source and the caller, so the caller
        // receives exactly one answer from either the first or the fallback request.
        contentDataSource.getContentsByType(contentType, type, applianceIds, object: ContentDataSource.LoadContentsCallback{
            override fun onContentsLoaded(objects: List<ContentObject>?) {

                // Fall back to the FAQ first section when nothing was found
                if (objects.isNullOrEmpty()) {
                    // The caller's own callback is handed over here, so an empty fallback is
                    // delivered as is and no further fallback follows; the original type is
                    // dropped, but the appliance ids are kept.
                    contentDataSource.getContentsByType(ContentType.FAQ, "SECTION_1", applianceIds, loadContentsCallback)
                } else {
                    loadContentsCallback.onContentsLoaded(objects)
                }
            }

            // A failed first request is reported directly, and the FAQ fallback is not tried.
            override fun onDataNotAvailable(t: Throwable?) {
                loadContentsCallback.onDataNotAvailable(t)
            }
        })
    }
}
