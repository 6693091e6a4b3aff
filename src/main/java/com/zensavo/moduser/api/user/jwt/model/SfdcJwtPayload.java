/*
 * Gson fills customAttributes and, inside it, accountId from the decoded payload JSON, and ignores
 * any key not listed here.
 */
package com.zensavo.moduser.api.user.jwt.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the payload of an account service id token: the claims the app reads.
 */
public class SfdcJwtPayload {

    /**
     * The service's own claims; absent from a token that carries none, in which case it stays null.
     */
    @SerializedName("custom_attributes")
    private CustomAttributes customAttributes;

    public CustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public static class CustomAttributes {

        @SerializedName("AccountId")
        private String accountId;

        /**
         * Null when the claim lacks "AccountId"; reach it only after checking getCustomAttributes
         * for null.
         */
        public String getAccountId() {
            return accountId;
        }
    }
}
