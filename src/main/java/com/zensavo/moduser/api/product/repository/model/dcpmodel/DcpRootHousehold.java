/*
 * Top-level Realm object that wraps a single DcpHousehold. Unlike the other models, it extends
 * RealmObject instead of implementing RealmModel.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import io.realm.RealmObject;

import java.util.Objects;

public class DcpRootHousehold extends RealmObject {

    private DcpHousehold household;

    public DcpRootHousehold() {
    }

    public DcpHousehold getHousehold() {
        return household;
    }

    public void setHousehold(DcpHousehold household) {
        this.household = household;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, then delegates to DcpHousehold equality, so two roots
        // match when their households share an identifier.
        if (o == null || getClass() != o.getClass()) return false;
        DcpRootHousehold that = (DcpRootHousehold) o;
        return Objects.equals(household, that.household);
    }

    @Override
    public int hashCode() {
        return Objects.hash(household);
    }

    @Override
    public String toString() {
        // A single quote and a newline follow the household, which prints through its own
        // multi-line toString.
        return "RootHousehold{" +
                "\n\thousehold=" + household +
                ((char) 39) + "\n" +
                '}';
    }
}
