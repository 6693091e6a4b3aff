/*
 * Gson-mapped response that holds deleted strings, measures and metadata under the JSON names
 * deleted, objects and meta. Its getters never return null.
 */
package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DcpMeasureResponseBody {

    @SerializedName("deleted")
    private List<String> deleted;

    @SerializedName("objects")
    private List<DcpMeasure> measures;

    @SerializedName("meta")
    private DcpMeasureMetadata metadata;

    public DcpMeasureResponseBody() {
    }

    /**
     * When the field is null, each call returns a new empty list, so items added to it are lost.
     * getMeasures behaves the same way, and getMetadata returns a new DcpMeasureMetadata instead
     * of null.
     */
    public List<String> getDeleted() {
        return deleted == null ? new ArrayList<>() : deleted;
    }

    public void setDeleted(List<String> deleted) {
        this.deleted = deleted;
    }

    public DcpMeasureMetadata getMetadata() {
        return metadata == null ? new DcpMeasureMetadata() : metadata;
    }

    public void setMetadata(DcpMeasureMetadata metadata) {
        this.metadata = metadata;
    }

    public List<DcpMeasure> getMeasures() {
        return measures == null ? new ArrayList<>() : measures;
    }

    public void setMeasures(List<DcpMeasure> measures) {
        this.measures = measures;
    }
}
