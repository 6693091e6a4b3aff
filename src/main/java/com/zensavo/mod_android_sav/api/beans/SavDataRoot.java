/*
 * Filled from the sync answer; objects is a RealmList and meta a RealmObject, so both can be
 * stored in the module's Realm as they are.
 */
package com.zensavo.mod_android_sav.api.beans;

import io.realm.RealmList;

/**
 * Answer of the after-sales sync: the pages of the market and language, and paging information.
 */
public class SavDataRoot {

    private SavMeta meta;
    private RealmList<SavObjects> objects;

    public SavMeta getMeta() {
        return meta;
    }

    public RealmList<SavObjects> getObjects() {
        return objects;
    }
}
