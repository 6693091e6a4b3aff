/*
 * Realm-storable household that owns a list of products and is identified by a DcpCoupleId.
 * Equality and hashing use only the identifier, so two households with the same identifier but
 * different products are equal.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Objects;

@RealmClass
public class DcpHousehold implements RealmModel {

    private DcpCoupleId identifier;
    private RealmList<DcpProduct> products;

    /**
     * Starts with an empty product list, so getProducts is non-null until setProducts is given
     * null.
     */
    public DcpHousehold() {
        products = new RealmList<>();
    }

    public DcpCoupleId getIdentifier() {
        return identifier;
    }

    public void setIdentifier(DcpCoupleId identifier) {
        this.identifier = identifier;
    }

    public RealmList<DcpProduct> getProducts() {
        return products;
    }

    public void setProducts(RealmList<DcpProduct> products) {
        this.products = products;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DcpHousehold)) return false;
        DcpHousehold household = (DcpHousehold) o;
        return Objects.equals(identifier, household.identifier);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null identifier hashes to 0, otherwise the identifier's own hash is
        // used.
        return identifier != null ? identifier.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Each field is followed by a single quote (char 39) and a newline, giving multi-line
        // text; products prints through the list's own toString.
        return "Household{" +
                "\n\tidentifier=" + identifier +
                ((char) 39) + "\n" +
                "\tproducts=" + products +
                ((char) 39) + "\n" +
                '}';
    }
}
