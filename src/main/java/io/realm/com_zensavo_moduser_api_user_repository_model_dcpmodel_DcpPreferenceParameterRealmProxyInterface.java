/*
 * Declares one getter/setter pair per stored field of a preference parameter: four plain values, a
 * media link and a DcpCoupleId identifier.
 */
package io.realm;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

public interface com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceParameterRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * A boxed Double, so a numeric value can be null as well as 0.
     */
    public Double realmGet$numericValue();
    public void realmSet$numericValue(Double value);
    public String realmGet$stringValue();
    public void realmSet$stringValue(String value);
    public String realmGet$extraDataValue();
    public void realmSet$extraDataValue(String value);
    /**
     * These two pairs take and return model objects rather than plain column values.
     */
    public DcpResourceMedia realmGet$mediaValue();
    public void realmSet$mediaValue(DcpResourceMedia value);
    public DcpCoupleId realmGet$identifier();
    public void realmSet$identifier(DcpCoupleId value);
}
