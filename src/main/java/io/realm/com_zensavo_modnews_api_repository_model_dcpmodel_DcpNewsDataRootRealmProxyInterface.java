/*
 * Declares Realm get and set accessors for a root record. It holds a RealmList of DcpNewsObjects,
 * a RealmList of Strings named deleted, and a single DcpNewsMeta link.
 */
package io.realm;

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsMeta;
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsObjects;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsDataRootRealmProxyInterface {
    public RealmList<DcpNewsObjects> realmGet$objects();
    public RealmList<String> realmGet$deleted();
    public DcpNewsMeta realmGet$meta();
    public void realmSet$objects(RealmList<DcpNewsObjects> value);
    public void realmSet$deleted(RealmList<String> value);
    public void realmSet$meta(DcpNewsMeta value);
}
