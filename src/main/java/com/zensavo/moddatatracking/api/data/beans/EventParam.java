package com.zensavo.moddatatracking.api.data.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zensavo.moddatatracking.api.utils.DataTrackingLogger;

/**
 * Event parameter class
 */
public class EventParam {

    /**
     * Keys used for the serialized name and value fields.
     */
    private static final String NAME_KEY = "name";
    private static final String VALUE_KEY = "value";
    @Expose
    @SerializedName(NAME_KEY)
    private String mKey;
    @Expose
    @SerializedName(VALUE_KEY)
    private String mValue;

    /**
     * Event Parameter
     *
     * @param key   the key of the parameter
     * @param value the value of the parameter
     */
    public EventParam(String key, String value) {
        // A null key is only logged, not rejected, so the parameter is still built with a null
        // key.
        if (key == null) {
            DataTrackingLogger.INSTANCE.w("The key can not be null");
        }
        mKey = key;
        mValue = value;
    }

    /**
     * Get the Value
     *
     * @return the value
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Update the value
     *
     * @param value the value of the parameter
     */
    public void setValue(String value) {
        mValue = value;
    }

    /**
     * Get the key
     *
     * @return the key
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Update the key
     *
     * @param key the key
     */
    public void setKey(String key) {
        mKey = key;
    }
}
