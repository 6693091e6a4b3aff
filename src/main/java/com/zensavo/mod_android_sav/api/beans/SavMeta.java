/*
 * Holds two counts from the sync answer, latest and total_count; it has no accessors.
 */
package com.zensavo.mod_android_sav.api.beans;

import io.realm.RealmObject;

/**
 * Paging information of a sync answer.
 */
public class SavMeta extends RealmObject {

    private int latest;
    private int total_count;
}
