/*
 * Holds the fields of a token-refresh reply, read from JSON by Gson. Gson fills these by
 * reflection, so a missing key leaves null despite the non-null types.
 */
package com.zensavo.moduser.api.user.repository.model.sfdcmodel

import com.google.gson.annotations.SerializedName

data class SfdcRefreshTokenResponseBody(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("sfdc_community_url") val sfdcCommunityUrl: String,
        @SerializedName("sfdc_community_id") val sfdcCommunityId: String,
        @SerializedName("signature") val signature: String,
        @SerializedName("scope") val scope: String,
        @SerializedName("id_token") val idToken: String,
        @SerializedName("instance_url") val instanceUrl: String,
        @SerializedName("id") val id: String,
        @SerializedName("token_type") val tokenType: String,
        @SerializedName("issued_at") val issuedAt: String
)
