/*
 * Declares Realm accessors for one news object: text fields, two Date bounds for publication, a
 * String list, a media list, and single links to a recipe and a pack. Every one of the fifteen
 * getters has a setter with the same field name and type, so code holding this interface can read
 * or write any field of the object.
 */
package io.realm;

import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsPack;
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsRecipe;
import com.zensavo.modnews.api.repository.model.dcpmodel.DcpNewsResourceMedias;

import java.util.Date;

public interface com_zensavo_modnews_api_repository_model_dcpmodel_DcpNewsObjectsRealmProxyInterface {
    public String realmGet$state();
    public String realmGet$subtitle();
    /**
     * Both publication dates use java.util.Date, an object type, so unlike a primitive field they
     * can hold null.
     */
    public Date realmGet$publicationEndDate();
    public String realmGet$body();
    public RealmList<String> realmGet$appliances();
    public String realmGet$title();
    public String realmGet$type();
    public String realmGet$id();
    public String realmGet$externalLink();
    /**
     * resourceMedias links to DcpNewsResourceMedias objects, whereas appliances above holds plain
     * Strings.
     */
    public RealmList<DcpNewsResourceMedias> realmGet$resourceMedias();
    public Date realmGet$publicationStartDate();
    public String realmGet$order();
    public String realmGet$domain();
    /**
     * recipe and pack are single object links rather than lists, so each news object refers to at
     * most one of each.
     */
    public DcpNewsRecipe realmGet$recipe();
    public DcpNewsPack realmGet$pack();
    public void realmSet$state(String value);
    public void realmSet$subtitle(String value);
    public void realmSet$publicationEndDate(Date value);
    public void realmSet$body(String value);
    public void realmSet$appliances(RealmList<String> value);
    public void realmSet$title(String value);
    public void realmSet$type(String value);
    public void realmSet$id(String value);
    public void realmSet$externalLink(String value);
    public void realmSet$resourceMedias(RealmList<DcpNewsResourceMedias> value);
    public void realmSet$publicationStartDate(Date value);
    public void realmSet$order(String value);
    public void realmSet$domain(String value);
    public void realmSet$recipe(DcpNewsRecipe value);
    public void realmSet$pack(DcpNewsPack value);
}
