/*
 * Holds the fields Gson reads from a DCP error body, plus the known values of those fields as two
 * enums. A caller reads getErrorCode or getBusinessRuleViolationCode and compares the result with
 * an enum's getStringValue. Either getter returns null when the body lacks that key.
 */
package com.zensavo.moduser.api.error.dcp;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a DCP error response: its error code and, for a refused business rule, the code of that
 * rule.
 */
public class DcpError {

    @SerializedName("code")
    private String errorCode;

    @SerializedName("businessRuleViolationCode")
    private String businessRuleViolationCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getBusinessRuleViolationCode() {
        return businessRuleViolationCode;
    }

    /**
     * Error codes of a 403 answer.
     */
    public enum FORBIDDEN_ERROR_CODE {
        /**
         * Each stringValue is the exact text of the body's code, so getErrorCode() is matched with
         * equals against getStringValue().
         */
        BAD_ACCESS_TOKEN("BAD_ACCESS_TOKEN"),
        PROFILE_CREATION_FAILED("PROFILE_CREATION_FAILED");

        private final String stringValue;

        FORBIDDEN_ERROR_CODE(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    /**
     * Business rule codes of a 400 answer.
     */
    public enum BAD_REQUEST_ERROR_CODE {
        SERIAL_NUMBER_ALREADY_USED("SERIAL_NUMBER_ALREADY_USED");

        private final String stringValue;

        BAD_REQUEST_ERROR_CODE(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }
}
