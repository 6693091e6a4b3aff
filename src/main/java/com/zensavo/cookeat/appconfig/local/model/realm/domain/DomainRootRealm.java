/*
 * Forms the Realm root of the domain configuration, linking the list of environments and the list
 * of domains.
 */
package com.zensavo.cookeat.appconfig.local.model.realm.domain;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of domain.json: its environments and its domains, parsed by Gson from the asset.
 */
public class DomainRootRealm extends RealmObject {
    /**
     * On managed objects these fields must be read through the getters, because Realm serves the
     * fields through its proxy.
     */
    private RealmList<EnvironmentRealm> environments;
    private RealmList<DomainRealm> domains;

    public RealmList<EnvironmentRealm> getEnvironments() { return environments; }
    public void setEnvironments(RealmList<EnvironmentRealm> environments) { this.environments = environments; }
    public RealmList<DomainRealm> getDomains() { return domains; }
    public void setDomains(RealmList<DomainRealm> domains) { this.domains = domains; }
}
