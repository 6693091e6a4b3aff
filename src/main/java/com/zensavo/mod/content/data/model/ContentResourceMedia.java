/*
 * A Realm-stored picture record holding an id and a thumbs string; deleting it removes only this
 * row.
 */
package com.zensavo.mod.content.data.model;

import io.realm.RealmObject;

/**
 * A picture of a content; it owns nothing else.
 */
public class ContentResourceMedia extends RealmObject implements DeletableObject {

    private String id;
    private String thumbs;

    @Override
    public void deleteDependencies() {
    }
}
