/*
 * Stores one preference parameter as a Realm object: a key, an optional composite identifier, and
 * value slots for a number, a string, extra data and a linked media object. Accessors go through
 * realmGet$ and realmSet$, so a Realm proxy subclass can redirect them to storage. The identifier
 * drives identity: equals and hashCode compare it first and turn to the key only when it is
 * absent. Both constructors inject the object context, and only when the instance is a proxy.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;
import io.realm.com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class DcpPreferenceParameter implements RealmModel,
        com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface {

    /**
     * When set, this alone decides equality and the hash; parameters built with only a key leave
     * it null.
     */
    private DcpCoupleId identifier;
    private String      key;
    /**
     * Boxed Double, so null can stand for no numeric value, unlike a primitive that would default
     * to 0.0.
     */
    private Double      numericValue;
    private String      stringValue;
    private String      extraDataValue;
    /**
     * A link to a Realm object from the product package; it is not part of equals, hashCode or
     * toString.
     */
    private DcpResourceMedia mediaValue;

    //Parameterless constructor for Realm
    @SuppressWarnings("unused")
    public DcpPreferenceParameter() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets only the key, so the identifier stays null and matching against other parameters falls
     * back to key comparison.
     */
    public DcpPreferenceParameter(String key) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setKey(key);
    }

    public DcpCoupleId getIdentifier() {
        return realmGet$identifier();
    }

    public void setIdentifier(DcpCoupleId identifier) {
        realmSet$identifier(identifier);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public Double getNumericValue() {
        return realmGet$numericValue();
    }

    public void setNumericValue(Double numericValue) {
        realmSet$numericValue(numericValue);
    }

    public String getStringValue() {
        return realmGet$stringValue();
    }

    public void setStringValue(String stringValue) {
        realmSet$stringValue(stringValue);
    }

    public String getExtraDataValue() {
        return realmGet$extraDataValue();
    }

    public void setExtraDataValue(String extraDataValue) {
        realmSet$extraDataValue(extraDataValue);
    }

    public DcpResourceMedia getMediaValue() {
        return realmGet$mediaValue();
    }

    public void setMediaValue(DcpResourceMedia mediaValue) {
        realmSet$mediaValue(mediaValue);
    }

    /**
     * When an identifier exists, two parameters match only if the identifiers match. Otherwise
     * they match only if neither has an identifier and both keys are equal, and a null key never
     * matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DcpPreferenceParameter)) return false;

        DcpPreferenceParameter that = (DcpPreferenceParameter) o;

        // Example: two parameters with null identifiers and key "volume" are equal, while two with
        // null identifiers and null keys are not. If only one of them has an identifier, the
        // result hangs on how that identifier's equals treats a null argument.
        return realmGet$identifier() != null ? realmGet$identifier().equals(that.getIdentifier()) : that.getIdentifier() == null && realmGet$key() != null && realmGet$key().equals(that.getKey());
    }

    @Override
    public int hashCode() {
        // Every parameter without an identifier hashes to 0, so key-equal parameters still agree,
        // though in hash sets they all share one bucket.
        return realmGet$identifier() != null ? realmGet$identifier().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Leaves out the identifier and the media value, so two parameters that print alike can
        // still differ under equals.
        return "PreferenceParameter{" +
                "key='" + realmGet$key() + '\'' +
                ", numericValue=" + realmGet$numericValue() +
                ", stringValue='" + realmGet$stringValue() + '\'' +
                ", extraDataValue='" + realmGet$extraDataValue() + '\'' +
                '}';
    }

    @Override
    public String realmGet$extraDataValue() {
        return extraDataValue;
    }

    @Override
    public DcpCoupleId realmGet$identifier() {
        return identifier;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public DcpResourceMedia realmGet$mediaValue() {
        return mediaValue;
    }

    @Override
    public Double realmGet$numericValue() {
        return numericValue;
    }

    @Override
    public String realmGet$stringValue() {
        return stringValue;
    }

    @Override
    public void realmSet$extraDataValue(String extraDataValue) {
        this.extraDataValue = extraDataValue;
    }

    @Override
    public void realmSet$identifier(DcpCoupleId identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$mediaValue(DcpResourceMedia mediaValue) {
        this.mediaValue = mediaValue;
    }

    @Override
    public void realmSet$numericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    @Override
    public void realmSet$stringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
