/*
 * Holds the texts as a RealmList so the sync can hand them to copyToRealmOrUpdate as they are.
 */
package com.zensavo.mod_android_legal.api.beans;

import io.realm.RealmList;

/**
 * Answer of the legal sync: the texts of the market and language.
 */
public class LegalDataRoot {

    private RealmList<LegalObject> objects;

    public RealmList<LegalObject> getObjects() {
        return objects;
    }
}
