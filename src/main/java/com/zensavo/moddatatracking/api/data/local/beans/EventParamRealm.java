/*
 * Stores one parameter as a name and value pair; EventRealm keeps a list of these and turns it
 * back into a map when read.
 */
package com.zensavo.moddatatracking.api.data.local.beans;

import io.realm.RealmObject;

/**
 * One stored event parameter (name and value).
 */
public class EventParamRealm extends RealmObject {

    private String mParamName;
    private String mParamValue;

    public String getParamName() {
        return mParamName;
    }

    public void setParamName(String paramName) {
        mParamName = paramName;
    }

    public String getParamValue() {
        return mParamValue;
    }

    public void setParamValue(String paramValue) {
        mParamValue = paramValue;
    }
}
