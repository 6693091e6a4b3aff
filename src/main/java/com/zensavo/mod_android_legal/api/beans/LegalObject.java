/*
 * A stored legal text keyed by id; sync writes these with copyToRealmOrUpdate and getContentType
 * reads them by type.
 */
package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One legal text: an HTML body, or a link to the page that holds it.
 */
public class LegalObject extends RealmObject {

    /**
     * Field name used in Realm queries; it must match the type field below, or Realm rejects
     * getContentType's query.
     */
    public static final String TYPE = "type";

    @PrimaryKey
    private String id;
    /**
     * Has no getter; it is read only through queries on TYPE.
     */
    private String type;
    private String title;
    private String body;
    private String externalLink;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getExternalLink() {
        return externalLink;
    }
}
