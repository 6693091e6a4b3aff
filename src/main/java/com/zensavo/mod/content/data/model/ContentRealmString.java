/*
 * A Realm-stored wrapper around one string; Realm creates instances through the no-argument
 * constructor.
 */
package com.zensavo.mod.content.data.model;

import io.realm.RealmObject;

/**
 * One string of a stored list (a content's appliance ids), queried as "appliances.val".
 */
public class ContentRealmString extends RealmObject {

    private String val;

    public ContentRealmString() {
    }

    public ContentRealmString(String val) {
        this.val = val;
    }
}
