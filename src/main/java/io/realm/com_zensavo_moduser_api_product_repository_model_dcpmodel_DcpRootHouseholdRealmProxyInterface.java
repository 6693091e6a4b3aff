/*
 * Declares accessors for DcpRootHousehold's one household link, implemented and used by its proxy.
 */
package io.realm;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold;

public interface com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpRootHouseholdRealmProxyInterface {
    public DcpHousehold realmGet$household();
    public void realmSet$household(DcpHousehold value);
}
