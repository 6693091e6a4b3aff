package com.zensavo.modnews.api.repository.model.dcpmodel;

/**
 * Enum which contain all the type for News.
 * A method helper has been added to match server value
 */
public enum DcpNewsType {

    /**
     * UNKNOWN uses an empty string, so an empty server value also maps to UNKNOWN.
     */
    RECIPE(DcpNewsObjects.TYPE_RECIPE), PACK(DcpNewsObjects.TYPE_PACK), LINK(DcpNewsObjects.TYPE_LINK), ARTICLE(DcpNewsObjects.TYPE_ARTICLE), UNKNOWN("");

    private final String mTypeAsString;

    /**
     * Simple constructor to initiate String type
     * @param typeAsString News Type
     */
    DcpNewsType(final String typeAsString) {
        this.mTypeAsString = typeAsString;
    }

    /**
     * This helper will be in charge to return an DcpNewsType from
     * a {@link String} from server
     * @param typeAsString news type from server
     * @return Associate DcpNewsType
     */
    public static DcpNewsType fromStringValue(final String typeAsString) {
        // Matching is exact and case-sensitive, so "recipe" is not RECIPE and yields UNKNOWN.
        for (DcpNewsType dcpNewsType : values()) {
            if (dcpNewsType.mTypeAsString.equals(typeAsString)) {
                return dcpNewsType;
            }
        }

        // Null or unrecognised input never throws; callers must handle UNKNOWN instead.
        return UNKNOWN;
    }

    @Override
    public String toString() {
        // Returns the server string, which for UNKNOWN is empty rather than "UNKNOWN".
        return mTypeAsString;
    }
}
