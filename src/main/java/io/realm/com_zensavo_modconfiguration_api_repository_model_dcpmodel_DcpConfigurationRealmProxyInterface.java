/*
 * Declares nine paired realmGet$ and realmSet$ accessors through which Realm reads and writes the
 * stored fields of a configuration record, from id and client strings to nested market data and
 * upgrade flags.
 */
package io.realm;

import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpMarket;
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpSpecificField;

public interface com_zensavo_modconfiguration_api_repository_model_dcpmodel_DcpConfigurationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$fallback();
    public void realmSet$fallback(String value);
    public String realmGet$clientId();
    public void realmSet$clientId(String value);
    /**
     * List fields are typed as RealmList, Realm's own list type, for both strings and the
     * DcpMarket objects below.
     */
    public RealmList<String> realmGet$availableMarkets();
    public void realmSet$availableMarkets(RealmList<String> value);
    public RealmList<String> realmGet$availableDomains();
    public void realmSet$availableDomains(RealmList<String> value);
    public DcpSpecificField realmGet$specificFields();
    public void realmSet$specificFields(DcpSpecificField value);
    public RealmList<DcpMarket> realmGet$markets();
    public void realmSet$markets(RealmList<DcpMarket> value);
    /**
     * The two upgrade flags are separate primitive booleans, each with its own setter.
     */
    public boolean realmGet$shouldUpgrade();
    public void realmSet$shouldUpgrade(boolean value);
    public boolean realmGet$mustUpgrade();
    public void realmSet$mustUpgrade(boolean value);
}
