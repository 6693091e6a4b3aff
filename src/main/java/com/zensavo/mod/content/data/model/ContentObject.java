/*
 * Defines the Realm-persisted content record: its fields, the string names used to address those
 * fields in Realm queries, and the type values that ContentType groups. ContentLocalDataSource
 * sorts and filters by the name constants, so each must match its field name exactly. Objects link
 * to child content through sonContents, and to appliance entries and media through Realm lists.
 * deleteDependencies removes the owned media and appliance objects before the caller deletes the
 * object itself.
 */
package com.zensavo.mod.content.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ContentObject extends RealmObject implements DeletableObject {

    /**
     * Field-name constants for Realm queries; renaming a field requires updating its constant, or
     * queries using it will reject the name.
     */
    public static final String ID = "id";
    public static final String CONTENT_TYPE = "contentType";
    /**
     * Primary key, so copyToRealmOrUpdate replaces a stored object with the same id instead of
     * adding a second one.
     */
    @PrimaryKey
    private String id;
    private String contentType;
    private String title;
    private String type;
    private String domain;
    private String state;
    private int order;
    private RealmList<ContentResourceMedia> resourceMedias;
    private String body;
    private String parentId;
    /**
     * Child content as a Realm link list; getSonContents in ContentLocalDataSource reads this
     * list, not parentId.
     */
    private RealmList<ContentObject> sonContents;
    /**
     * Appliance ids wrapped as ContentRealmString entries; an empty list makes the object match
     * any appliance filter.
     */
    private RealmList<ContentRealmString> appliances;
    private long timestamp;
    private String externalLink;
    private String hierarchicalPnnsGroup;

    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String DOMAIN = "domain";
    public static final String ORDER = "order";
    public static final String SON_CONTENT = "sonContents";
    /**
     * Queried with the suffix .val to reach the string inside each entry.
     */
    public static final String APPLIANCES = "appliances";
    public static final String BODY = "body";
    public static final String STATE = "state";
    public static final String PARENT_ID = "parentId";
    public static final String HIERARCHICAL_PNNS_GROUP = "hierarchicalPnnsGroup";

    public static final String TIMESTAMP = "timestamp";

    public static final String EXTERNAL_LINK = "externalLink";

    /**
     * Values stored in the type field; ContentType maps them to enum constants, with all four FAQ
     * values mapping to FAQ.
     */
    public static final String TYPE_FAQ_SECTION_1 = "SECTION_1";
    public static final String TYPE_FAQ_SECTION_2 = "SECTION_2";
    public static final String TYPE_FAQ_SECTION_3 = "SECTION_3";
    public static final String TYPE_FAQ_DOCUMENT = "DOCUMENT";

    public static final String WEBVIEW_FAQ = "WEBVIEW_FAQ";
    public static final String TYPE_MANUAL = "MANUAL";
    public static final String TYPE_EXTERNAL_URL = "EXTERNAL_URL";
    public static final String TYPE_RECIPE_REPORT_EMAIL = "RECIPE_REPORT_EMAIL";
    public static final String TYPE_RECIPE_CREATION_URL = "RECIPE_CREATION_URL";
    public static final String TYPE_APPLIANCESHOP = "APPLIANCESHOP";
    public static final String TYPE_PNNS_DETAILS = "PNNS_DETAILS";
    public static final String TYPE_EXPLANATION = "EXPLANATION";
    public static final String TYPE_TROUBLESHOOTING = "TROUBLESHOOTING";


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public RealmList<ContentResourceMedia> getResourceMedias() {
        return resourceMedias;
    }

    public void setResourceMedias(RealmList<ContentResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public RealmList<ContentObject> getSonContents() {
        return sonContents;
    }

    public void setSonContents(RealmList<ContentObject> sonContents) {
        this.sonContents = sonContents;
    }

    public RealmList<ContentRealmString> getAppliances() {
        return appliances;
    }

    public void setAppliances(RealmList<ContentRealmString> appliances) {
        this.appliances = appliances;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getHierarchicalPnnsGroup(){
        return this.hierarchicalPnnsGroup;
    }

    public void setHierarchicalPnnsGroup(String hierarchicalPnnsGroup) {
        this.hierarchicalPnnsGroup = hierarchicalPnnsGroup;
    }

    /**
     * Prints only id, title, type and domain; body, media and lists are left out.
     */
    @Override
    public String toString() {
        return "ContentObject{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", domain='" + domain + '\'' +
                '}';
    }

    /**
     * Called on managed objects before they are deleted. Each media entry first deletes its own
     * dependencies, then the objects held in the media and appliance lists are removed. Child
     * contents in sonContents are not touched.
     */
    @Override
    public void deleteDependencies() {
        for (ContentResourceMedia resourceMedia : resourceMedias) {
            resourceMedia.deleteDependencies();
        }
        resourceMedias.deleteAllFromRealm();
        appliances.deleteAllFromRealm();
    }
}
