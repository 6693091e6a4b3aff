/*
 * Holds one news item stored with Realm and keyed by its id. The string constants repeat the field
 * names, and the TYPE_ constants are the text forms of DcpNewsType. The type is stored as a plain
 * String: setType writes the enum name and getType maps the text back through
 * DcpNewsType.fromStringValue. A new instance starts with an order of "ZZZ" until setOrder
 * replaces it.
 */
package com.zensavo.modnews.api.repository.model.dcpmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Dcp value object, in DCP this is news objects
 */
public class DcpNewsObjects extends RealmObject {

    /**
     * Each value equals the name of the matching field declared below, so code can refer to fields
     * by string.
     */
    public static final String ID = "id";
    public static final String RESOURCE_MEDIAS = "resourceMedias";
    public static final String RECIPE = "recipe";
    public static final String PACK = "pack";
    public static final String EXTERNAL_LINK = "externalLink";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String TYPE = "type";
    public static final String DOMAIN = "domain";
    public static final String ORDER = "order";

    public static final String PUBLICATION_END_DATE = "publicationEndDate";
    public static final String PUBLICATION_START_DATE = "publicationStartDate";
    public static final String BODY = "body";
    public static final String APPLIANCES = "appliances";
    public static final String STATE = "state";

    /**
     * These must stay equal to the DcpNewsType constant names, because setType stores name() and
     * getType matches that text against these strings.
     */
    public static final String TYPE_RECIPE = "RECIPE";
    public static final String TYPE_PACK = "PACK";
    public static final String TYPE_ARTICLE = "ARTICLE";
    public static final String TYPE_LINK = "LINK";

    /**
     * Realm uses id as the primary key, so it identifies the stored object.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String subtitle;
    /**
     * Kept as raw text rather than the enum; read and write it through getType and setType.
     */
    private String type;
    private DcpNewsRecipe recipe;
    private DcpNewsPack pack;
    /**
     * Null until setResourceMedias is called.
     */
    private RealmList<DcpNewsResourceMedias> resourceMedias;
    private String domain;
    private String state;
    private Date publicationStartDate;
    private Date publicationEndDate;
    private String body;
    private String externalLink;
    /**
     * Ordering is kept as text, not a number.
     */
    private String order;
    private RealmList<String> appliances;

    /**
     * Every new instance gets "ZZZ" as its order, including ones created without any order value
     * being supplied.
     */
    public DcpNewsObjects() {
        // Default order value
        setOrder("ZZZ");
    }

    public String getId() {
        return id;
    }

    public void setId(String pId) {
        this.id = pId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        this.title = pTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String pSubtitle) {
        this.subtitle = pSubtitle;
    }

    /**
     * A null or unmatched stored value gives UNKNOWN, since fromStringValue returns it when no
     * constant's text is equal.
     */
    public DcpNewsType getType() {
        return DcpNewsType.fromStringValue(type);
    }

    /**
     * A null argument throws NullPointerException; storing UNKNOWN writes "UNKNOWN", which matches
     * no text form and so reads back as UNKNOWN.
     */
    public void setType(DcpNewsType pType) {
        this.type = pType.name();
    }

    public DcpNewsRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(DcpNewsRecipe pRecipe) {
        this.recipe = pRecipe;
    }

    public DcpNewsPack getPack() {
        return pack;
    }

    public void setPack(DcpNewsPack pPack) {
        this.pack = pPack;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String pDomain) {
        this.domain = pDomain;
    }

    public String getState() {
        return state;
    }

    public void setState(String pState) {
        this.state = pState;
    }

    public Date getPublicationStartDate() {
        return publicationStartDate;
    }

    public void setPublicationStartDate(Date pPublicationStartDate) {
        this.publicationStartDate = pPublicationStartDate;
    }

    public Date getPublicationEndDate() {
        return publicationEndDate;
    }

    public void setPublicationEndDate(Date pPublicationEndDate) {
        this.publicationEndDate = pPublicationEndDate;
    }

    public RealmList<DcpNewsResourceMedias> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<DcpNewsResourceMedias> pResourceMedias) {
        this.resourceMedias = pResourceMedias;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String pBody) {
        this.body = pBody;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String pExternalLink) {
        this.externalLink = pExternalLink;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String pOrder) {
        this.order = pOrder;
    }

    public RealmList<String> getAppliances() {
        return appliances;
    }

    public void setAppliances(RealmList<String> pAppliances) {
        this.appliances = pAppliances;
    }

}
