/*
 * A stored after-sales page whose id is the primary key, so no two stored pages share an id, and
 * Realm's copyToRealmOrUpdate overwrites a page with the same id.
 */
package com.zensavo.mod_android_sav.api.beans;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One after-sales page: its title and HTML body.
 */
public class SavObjects extends RealmObject {

    @PrimaryKey
    private String id;
    private String title;
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
