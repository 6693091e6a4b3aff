package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Paging figures of a measures sync answer.
 */
public class DcpMeasureMetadata {
    @SerializedName("page")
    private int page;
    @SerializedName("pages")
    private int pages;
    @SerializedName("limit")
    private int limit;
    @SerializedName("total_count")
    private int totalCount;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
