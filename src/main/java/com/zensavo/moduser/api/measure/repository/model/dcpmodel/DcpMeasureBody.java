/*
 * Wraps measures in a single collection list that starts empty. The getter returns that same list,
 * so edits to it change this body.
 */
package com.zensavo.moduser.api.measure.repository.model.dcpmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper to retrofit a set of Measures
 */
public class DcpMeasureBody {
    private List<DcpMeasure> collection = new ArrayList<>();

    public List<DcpMeasure> getCollection() {
        return collection;
    }

    public void setCollection(List<DcpMeasure> collection) {
        this.collection = collection;
    }
}
