/*
 * A callback-based read interface for contents, implemented by ContentsRepository, which holds
 * each call back until the back end's list is stored. Multi-content queries answer through
 * LoadContentsCallback and single lookups through GetContentCallback, and both callbacks also
 * report a Throwable when the data cannot be given. Most queries come in two forms: one takes a
 * ContentType and the other a raw type string.
 */
package com.zensavo.mod.content.data;

import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;

import java.util.List;

/**
 * Reads the contents (FAQ, manuals, shops, nutrition explanations...). contentTypeType is the
 * type inside a ContentType (e.g. the FAQ's "SECTION_1"); appliancesIds keep the contents of these
 * appliances and those of none.
 */
public interface ContentDataSource {

    interface LoadContentsCallback {
        void onContentsLoaded(List<ContentObject> objects);

        void onDataNotAvailable(Throwable t);
    }

    interface GetContentCallback {
        /** With null when there is no such content. */
        void onContentLoaded(ContentObject object);

        void onDataNotAvailable(Throwable t);
    }

    void getContentsByType(ContentType contentType, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback);

    void getContentsByType(String type, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback);

    /** The contents of these types; for PNNS_DETAILS, only those of the pnnsCode group. */
    void getContentsByTypes(List<ContentType> types, String pnnsCode, LoadContentsCallback callback);

    void getContentsByTypeAndDomain(ContentType type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback);

    void getContentsByTypeAndDomain(String type, String domain, String contentTypeType, List<String> appliancesIds, LoadContentsCallback callback);

    void getContentById(String contentId, GetContentCallback callback);

    void getSonContents(String contentId, List<String> appliancesIds, LoadContentsCallback callback);

    void getContentDetail(String contentId, GetContentCallback callback);
}
