/*
 * Wraps one String as a RealmObject, since a RealmList holds Realm objects; setVal fills it.
 */
package com.zensavo.mod_android_sav.api.beans;

import io.realm.RealmObject;

/**
 * A single String in a stored list.
 */
public class SavRealmString extends RealmObject {

    private String val;

    public void setVal(String val) {
        this.val = val;
    }
}
