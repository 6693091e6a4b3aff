/*
 * Declares one getter/setter pair per stored field of a preference: key and appliance strings, an
 * int order, a list of DcpPreferenceParameter entries and a DcpCoupleId identifier.
 */
package io.realm;

import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreferenceParameter;

public interface com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpPreferenceRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$appliance();
    public void realmSet$appliance(String value);
    /**
     * A primitive int, so unlike the String fields this value cannot be null.
     */
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * The parameters are a RealmList of model objects, not a single link.
     */
    public RealmList<DcpPreferenceParameter> realmGet$parameters();
    public void realmSet$parameters(RealmList<DcpPreferenceParameter> value);
    public DcpCoupleId realmGet$identifier();
    public void realmSet$identifier(DcpCoupleId value);
}
