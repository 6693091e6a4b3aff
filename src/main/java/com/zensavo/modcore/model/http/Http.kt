package com.zensavo.modcore.model.http

/**
 * An object to regroup all HTTP elements like headers etc.
 */
public object Http {

    /**
     * This object contains all the headers constants.
     */
    public object Header {
        public const val AUTHORIZATION: String = "Authorization"
        /**
         * This is the scheme word only; the value is "Bearer" followed by a space and the token.
         */
        public const val BEARER: String = "Bearer"

        /**
         * Header names are case-insensitive in HTTP, so "Content-type" matches "Content-Type".
         */
        public const val CONTENT_TYPE: String = "Content-type"
        public const val APPLICATION_JSON: String = "application/json"

        public const val ACCEPT: String = "Accept"
        public const val API_KEY: String = "ApiKey"
        public const val GRANT_TYPE: String = "Grant-Type"
        public const val DCP_CONTEXT: String = "DCP-Context"
        public const val RCU_TOKEN: String = "RCUToken"
    }
}
