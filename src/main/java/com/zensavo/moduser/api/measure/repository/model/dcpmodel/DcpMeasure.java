/*
 * Holds one measure record: a key given at construction, a timestamp, identifier, product and
 * profile references, and a list of parameters. Each property is a plain field with a getter and a
 * setter, and no method checks or copies its input.
 */
package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper to retrofit a Measure
 */
public class DcpMeasure {

    private DcpCoupleId identifier;
    private long timestamp;
    private DcpCoupleId product;
    /**
     * Starts as an empty list, so getParameters returns non-null until setParameters is given
     * null. The getter hands back this same list, so a caller's edits change this object.
     */
    private List<DcpMeasureParameter> parameters = new ArrayList<>();
    private String key;
    private DcpCoupleId profileId;

    public DcpMeasure(String key) {
        this.key = key;
    }

    public DcpCoupleId getIdentifier() {
        return identifier;
    }

    public void setIdentifier(DcpCoupleId identifier) {
        this.identifier = identifier;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The accessors are named ProductId but read and write the field named product.
     */
    public DcpCoupleId getProductId() {
        return product;
    }

    public void setProductId(DcpCoupleId product) {
        this.product = product;
    }

    public List<DcpMeasureParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<DcpMeasureParameter> parameters) {
        this.parameters = parameters;
    }

    public DcpCoupleId getProfileId() {
        return profileId;
    }

    public void setProfileId(DcpCoupleId profileId) {
        this.profileId = profileId;
    }
}
