/*
 * Declares paired realmGet$ and realmSet$ accessors for every stored field of a DcpProduct: plain
 * strings, an acquisition date, two string lists, a list of DcpResourceMedia objects, and single
 * links to DcpIot, DcpCapacity and DcpCoupleId objects. Each getter has a setter of the same type,
 * so code holding a product cast to this interface can read or replace any field.
 */
package io.realm;

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpCapacity;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpIot;
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia;
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpCoupleId;

import java.util.Date;

public interface com_zensavo_moduser_api_product_repository_model_dcpmodel_DcpProductRealmProxyInterface {
    public String realmGet$externalId();
    public void realmSet$externalId(String value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * kitchenwares and domains are RealmLists of plain strings, not of linked objects.
     */
    public RealmList<String> realmGet$kitchenwares();
    public void realmSet$kitchenwares(RealmList<String> value);
    public DcpIot realmGet$iot();
    public void realmSet$iot(DcpIot value);
    public Date realmGet$acquisitionDate();
    public void realmSet$acquisitionDate(Date value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    public String realmGet$bleFirmwareVersion();
    public void realmSet$bleFirmwareVersion(String value);
    public DcpCapacity realmGet$capacity();
    public void realmSet$capacity(DcpCapacity value);
    public RealmList<String> realmGet$domains();
    public void realmSet$domains(RealmList<String> value);
    /**
     * Unlike the string lists, this list holds DcpResourceMedia objects, which have their own
     * accessor interface.
     */
    public RealmList<DcpResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<DcpResourceMedia> value);
    public String realmGet$appliance();
    public void realmSet$appliance(String value);
    public DcpCoupleId realmGet$identifier();
    public void realmSet$identifier(DcpCoupleId value);
}
