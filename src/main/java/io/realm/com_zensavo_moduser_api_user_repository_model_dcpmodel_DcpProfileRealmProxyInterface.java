/*
 * Declares one getter/setter pair per stored field of a profile. The profile holds a modification
 * date, a marital situation string, three string lists, a household link, a DcpCoupleId identifier
 * and a list of DcpPreference entries.
 */
package io.realm;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpHousehold;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpPreference;

import java.util.Date;

public interface com_zensavo_moduser_api_user_repository_model_dcpmodel_DcpProfileRealmProxyInterface {
    /**
     * A java.util.Date reference, so it can be null, unlike a primitive field.
     */
    public Date realmGet$modificationDate();
    public void realmSet$modificationDate(Date value);
    public String realmGet$maritalSituation();
    public void realmSet$maritalSituation(String value);
    /**
     * Classifications, marketingFoods and excludedFoods are RealmLists of plain strings, not of
     * model objects.
     */
    public RealmList<String> realmGet$classifications();
    public void realmSet$classifications(RealmList<String> value);
    public RealmList<String> realmGet$marketingFoods();
    public void realmSet$marketingFoods(RealmList<String> value);
    public RealmList<String> realmGet$excludedFoods();
    public void realmSet$excludedFoods(RealmList<String> value);
    /**
     * The household and identifier pairs each hold one linked model object.
     */
    public DcpHousehold realmGet$household();
    public void realmSet$household(DcpHousehold value);
    public DcpCoupleId realmGet$identifier();
    public void realmSet$identifier(DcpCoupleId value);
    /**
     * Preferences is the one list here that holds model objects rather than strings.
     */
    public RealmList<DcpPreference> realmGet$preferences();
    public void realmSet$preferences(RealmList<DcpPreference> value);
}
