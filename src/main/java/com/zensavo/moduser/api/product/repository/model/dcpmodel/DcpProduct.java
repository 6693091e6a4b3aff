/*
 * Realm-storable product record carrying identity, device details such as firmware versions and
 * serial number, media, capacity, domain and kitchenware lists, and an optional iot object.
 * Accessors read and write fields directly without copying. equals and hashCode depend only on
 * identifier, so two product objects match whenever their identifiers are equal, whatever their
 * other fields hold. DcpHousehold keeps these objects in its products list.
 */
package com.zensavo.moduser.api.product.repository.model.dcpmodel;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Dcp mapper for product
 */
@RealmClass
public class DcpProduct implements RealmModel {

    /**
     * The only input to equals and hashCode. If it is left null, the product equals only other
     * products whose identifier is also null, and all of them hash to 0.
     */
    private DcpCoupleId identifier;
    private String externalId;
    private Date acquisitionDate;
    private String appliance;
    private String firmwareVersion;
    private String bleFirmwareVersion;
    private String name;
    private String serialNumber;
    /**
     * The constructor assigns nothing, so this and the other Realm lists start null, unlike the
     * products list in DcpHousehold. Their getters can return null until a setter runs.
     */
    private RealmList<DcpResourceMedia> resourceMedias;
    private DcpCapacity capacity;
    private RealmList<String> domains;
    private RealmList<String> kitchenwares;
    private DcpIot iot;

    public DcpProduct() {
    }

    public DcpCoupleId getIdentifier() {
        return identifier;
    }

    public void setIdentifier(DcpCoupleId identifier) {
        this.identifier = identifier;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Date getAcquisitionDate() {
        return acquisitionDate;
    }

    public void setAcquisitionDate(Date acquisitionDate) {
        this.acquisitionDate = acquisitionDate;
    }

    public String getAppliance() {
        return appliance;
    }

    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getBleFirmwareVersion() {
        return bleFirmwareVersion;
    }

    public void setBleFirmwareVersion(String bleFirmwareVersion) {
        this.bleFirmwareVersion = bleFirmwareVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Returns the Realm list typed as a plain List, while the setter requires a RealmList.
     */
    public List<DcpResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<DcpResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public DcpCapacity getCapacity() {
        return capacity;
    }

    public void setCapacity(DcpCapacity capacity) {
        this.capacity = capacity;
    }

    public RealmList<String> getDomains() {
        return domains;
    }

    public void setDomains(RealmList<String> domains) {
        this.domains = domains;
    }

    public RealmList<String> getKitchenwares() {
        return kitchenwares;
    }

    public void setKitchenwares(RealmList<String> kitchenwares) {
        this.kitchenwares = kitchenwares;
    }

    /**
     * Marked nullable because no default iot object is created, so callers must check the result
     * before use.
     */
    @Nullable
    public DcpIot getIot() {
        return iot;
    }

    public void setIot(DcpIot iot) {
        this.iot = iot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DcpProduct)) return false;
        DcpProduct product = (DcpProduct) o;
        return Objects.equals(identifier, product.identifier);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: products with equal identifiers always share a hash.
        return identifier != null ? identifier.hashCode() : 0;
    }

    /**
     * Returns the entry at index 0 of domains, or null when the list is null or empty. For a list
     * of two domains it returns the one at index 0 and ignores the other.
     */
    public String getFirstDomain() {
        return domains != null && !domains.isEmpty() ? domains.first() : null;
    }
}
