/*
 * Realm-storable quantity paired with a unit string.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Mapper to retrofit a capacity
 */
@RealmClass
public class DcpCapacity implements RealmModel {

    /**
     * A boxed Float, so the quantity can be absent (null) instead of defaulting to zero, and
     * getQuantity may return null.
     */
    private Float quantity;

    private String unit;

    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
