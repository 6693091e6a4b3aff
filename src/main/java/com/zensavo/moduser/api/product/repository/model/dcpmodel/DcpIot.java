/*
 * Realm-storable record of three strings (functionalId, thingType and source) with plain
 * accessors. DcpProduct holds at most one of these in its iot field, whose getter is marked
 * nullable.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Mapper to retrofit a Iot object
 */
@RealmClass
public class DcpIot implements RealmModel {

    private String functionalId;
    private String thingType;
    private String source;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public String getThingType() {
        return thingType;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
