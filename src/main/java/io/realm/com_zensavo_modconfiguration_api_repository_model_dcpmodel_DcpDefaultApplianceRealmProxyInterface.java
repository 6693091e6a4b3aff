/*
 * Declares paired realmGet$ and realmSet$ accessors for a default appliance's domain, appliance id
 * and capacity.
 */
package io.realm;

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpCapacity;

public interface com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpDefaultApplianceRealmProxyInterface {
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public String realmGet$applianceId();
    public void realmSet$applianceId(String value);
    /**
     * Capacity is a single nested DcpCapacity object, not a list.
     */
    public DcpCapacity realmGet$capacity();
    public void realmSet$capacity(DcpCapacity value);
}
