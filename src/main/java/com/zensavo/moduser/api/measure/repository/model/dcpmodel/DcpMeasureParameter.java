/*
 * Carries one measure value by key: the constructor sets only the key, and every other field stays
 * null until its setter runs. A reader finds the kind of value by which of numericValue,
 * stringValue or mediaValue is non-null. The setters are independent, so setting one value clears
 * none of the others.
 */
package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;

/**
 * Mapper to retrofit one value of a Measure, named by its key; one of the value fields is set.
 */
public class DcpMeasureParameter {
    private String key;
    private String unit;
    private String extraDataValue;
    /**
     * Boxed Double, so null means no number while 0.0 is a real reading.
     */
    private Double numericValue;
    private String stringValue;
    private DcpResourceMedia mediaValue;

    public DcpMeasureParameter(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExtraDataValue() {
        return extraDataValue;
    }

    public void setExtraDataValue(String extraDataValue) {
        this.extraDataValue = extraDataValue;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public DcpResourceMedia getMediaValue() {
        return mediaValue;
    }

    public void setMediaValue(DcpResourceMedia mediaValue) {
        this.mediaValue = mediaValue;
    }
}
