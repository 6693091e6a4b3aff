/*
 * Compares and converts error codes held by a DcpError, taken either directly or from a
 * GSNetworkError. The forbidden check compares the enum's string value with errorCode, and the
 * bad-request check compares it with businessRuleViolationCode. getDcpErrorCode turns these
 * strings into an int, with 0 meaning none or unparseable.
 */
package com.zensavo.moduser.api.error;

import com.zensavo.moduser.api.error.dcp.DcpError;

public class ErrorUtils {
    public static boolean isForbiddenErrorEquals(DcpError.FORBIDDEN_ERROR_CODE forbiddenErrorCode, GSNetworkError networkError) {
        // networkError must be non-null; a null DcpError inside it yields false.
        return isForbiddenErrorEquals(forbiddenErrorCode, networkError.getDcpError());
    }

    public static boolean isForbiddenErrorEquals(DcpError.FORBIDDEN_ERROR_CODE forbiddenErrorCode, DcpError dcpError) {
        // Calling equals on the enum's value makes a null errorCode compare as false.
        return dcpError != null && forbiddenErrorCode.getStringValue().equals(dcpError.getErrorCode());
    }

    public static boolean isBadRequestErrorEquals(DcpError.BAD_REQUEST_ERROR_CODE badRequestErrorCode, GSNetworkError networkError) {
        return isBadRequestErrorEquals(badRequestErrorCode, networkError.getDcpError());
    }

    public static boolean isBadRequestErrorEquals(DcpError.BAD_REQUEST_ERROR_CODE badRequestErrorCode, DcpError dcpError) {
        return dcpError != null && badRequestErrorCode.getStringValue().equals(dcpError.getBusinessRuleViolationCode());
    }

    public static int getDcpErrorCode(GSNetworkError error) {
        if (error == null)
            return 0;

        return getDcpErrorCode(error.getDcpError());
    }

    public static int getDcpErrorCode(DcpError error) {
        if (error == null)
            return 0;

        int errorCode = stringErrorCodeToInt(error.getErrorCode());
        // errorCode wins unless it parses to 0, e.g. errorCode "abc" and violation code "1234"
        // give 1234, and "0" also falls back.
        return errorCode == 0 ? stringErrorCodeToInt(error.getBusinessRuleViolationCode()) : errorCode;
    }

    private static int stringErrorCodeToInt(String strErrorCode) {
        if (strErrorCode == null || strErrorCode.isEmpty())
            return 0;

        try {
            // Values outside int range such as "9999999999" throw and fall into the 0 branch.
            return Integer.valueOf(strErrorCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
