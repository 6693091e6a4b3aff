/*
 * Wraps one int as a RealmObject, since a RealmList holds Realm objects; setVal fills it.
 */
package com.zensavo.mod_android_sav.api.beans;

import io.realm.RealmObject;

/**
 * A single int in a stored list.
 */
public class SavRealmInt extends RealmObject {

    private int val;

    public void setVal(int val) {
        this.val = val;
    }
}
