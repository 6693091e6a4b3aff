/*
 * Immutable pair of a key and a string value. The typed constructors convert through
 * String.valueOf, so true becomes "true" and 1.5f becomes "1.5".
 */
package com.zensavo.modnavigation.bean;

/**
 * One key/value couple passed to a {@link NavigationPath}; it is written as a query parameter of
 * the path's URI, so every value is kept as its string form.
 */
public final class NavigationParameter {

    private final String mKey;

    private final String mValue;

    /**
     * A null value is stored as null; toString prints it as 'null'.
     */
    public NavigationParameter(final String pKey, final String pValue) {
        mKey = pKey;
        mValue = pValue;
    }

    public NavigationParameter(final String pKey, final boolean pValue) {
        this(pKey, String.valueOf(pValue));
    }

    public NavigationParameter(final String pKey, final int pValue) {
        this(pKey, String.valueOf(pValue));
    }

    public NavigationParameter(final String pKey, final long pValue) {
        this(pKey, String.valueOf(pValue));
    }

    public NavigationParameter(final String pKey, final float pValue) {
        this(pKey, String.valueOf(pValue));
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Meant for logging, with the value in quotes, e.g. NavigationParameter{mKey='count',
        // mValue='3'}.
        return "NavigationParameter{" +
                "mKey='" + mKey + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
