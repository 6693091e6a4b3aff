/*
 * Implements the user remote data source without any network traffic: every call is answered from
 * JSON text held in this class or by a Completable that completes at once. Each read method parses
 * its string with the injected Gson when the method is called and wraps the result in Single.just,
 * so each call yields new objects built from the same text. The account and profile strings
 * describe one consistent user, so code that joins the two sources sees matching ids and names. No
 * state is kept between calls, so call order does not matter.
 */
package com.zensavo.moduser.api.user.repository.datasource.stub

import com.google.gson.Gson
import com.zensavo.moduser.api.user.repository.datasource.remote.UserRemoteDataSource
import com.zensavo.moduser.api.user.repository.model.dcpmodel.DcpProfile
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcAccount
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcPublicKeysResponseBody
import com.zensavo.moduser.api.user.repository.model.sfdcmodel.SfdcRefreshTokenResponseBody

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Pair

/**
 * The Gson given here parses every string below, so its configuration, together with the models'
 * own mapping, decides which JSON keys reach which model properties; by Gson's default behaviour,
 * keys with no matching property are ignored.
 */
internal class UserStubDataSource internal constructor(val gson: Gson) :
    UserRemoteDataSource {

    /**
     * A key set with two RSA signing entries, told apart by their kid values 220 and 222, each
     * giving n, e, the RS256 algorithm and use sig; getPublicKeys parses it into
     * SfdcPublicKeysResponseBody.
     */
    private val stubSfdcPublicKeys = "{\n" +
        "   \"keys\": [\n" +
        "       {\n" +
        "           \"kty\": \"RSA\",\n" +
        "           \"n\": \"yb3JETE4C4THs29DLZlysUhv1Ftwqck7-WBEPNqFEy5UmwP26DZ3spSjY0iG7Zp9-gTfMLF1ygLUqT-7FBSjx1nJkx3rda8xJUUsqLmrZok7K623dvd6E8kbAyGnpgRsqTL-KTketHv-aDy8Sg9DvITLrp9_5oYqp4i_7jLQuJyHrFwgP7U7HJzPaNdgu1wQ4UkZobc4qt2aw4ux7F0cLw8gmUBzCLos1xe8_RzxkYYQv3j5Q3aNxlpDGFLZlFGJLSwbV3aNLMacAEDHrZNyyE_DvHj8VingSXLl68C3iRR2vGKIxoyG1MWn7a2E0ruwnr9djMHyFD97l85OHNk_wx_uHBisX44KRnW24qQSptgk4g_5ZEI-Mjwk0_MyAoaEhoFplarhMm87bFZTlEb0UvWr6oQN4ZqYIriRDEQwHFk17P2YzD5OvmihyyfsBHURYKYTEOVgSgQZIhmfmrf8DXbAXuvQz0rSfu2gGq2li4Y0sPUR9pnuRyCeZGJ3N4iYSTiTFhLXvq3Xjv4TUReDICoxpQLRnX2wFBC5erts0bmscMt15w1ZqyRtSN77hkKwRpcCSH_Frd1MP5GduyUyfZGsCp45D-9LEhnLSMSNDtQj0mqx3F7opyphqz6675P99qQALF0tQBN4mUYVapuNWvWgDtrYOHIswx3fPHYmBi8\",\n" +
        "           \"e\": \"AQAB\",\n" +
        "           \"alg\": \"RS256\",\n" +
        "           \"use\": \"sig\",\n" +
        "           \"kid\": \"220\"\n" +
        "     },\n" +
        "     {\n" +
        "       \"kty\": \"RSA\",\n" +
        "       \"n\": \"soTe3iTF_sxw23Mmk6x40QFUaT5eDB2f7HvfTkG3Nw7eHblbUuMKM0DDcGoaOUO2SA5ZfEoTXgT9Cb26uYCaTW5z_tVT-RW2uYhLeERnxzE4uA8K88gKtYVR5DVxQzKRV0wsCladRWFsBg3kQoFjNaDSzBDO7loLoRcPdpkBKlcn-3BFsjZexf46ZwI_0m8VEo1csH2naz5nk76GeIgwfWpGKB3BNX_jxs9KvJ8FtPaHtWJVuc51hAJpBn7Wfg59t-gOZX6y30evhlURJNMr_4XnlCgfTdjep033e-v7cGwqaPt77Q4QY14pDmreb2u4Wu210fhDNBuE5EzpqQhmdybo4VtBZpXbdpI80kZ048XP1ruHFcuftjERDsS9WUovlCB63O5PDI3e8aL4ZtxqK0eajZlWrczGrkKbviBYz0x5ZZ8uDGj_SKZtNGd5jM69a07nKRuCE61vbiD-s4k4OrdNk35xsGy_jSxdOITCk6r2wxHe09Pwb_274_R9UKmjW7pHcg2jBsuiCHVffokqC92WJglDwkbebTR4bzNEtvBUdBfBN6AxSDE96jDsfMvcCe_xVghZzt_jd8jWh_UsJeP9EsHo8DAfHBiQHTLxhPXdeFtfpck8gSF8TJkGFXLGcMv9cbQ3K3JW8Z3eaT0EVt0zreE1IsuM-lUCs80r3E0\",\n" +
        "       \"e\": \"AQAB\",\n" +
        "       \"alg\": \"RS256\",\n" +
        "       \"use\": \"sig\",\n" +
        "       \"kid\": \"222\"\n" +
        "     }\n" +
        "   ]\n" +
        "}"

    /**
     * Token refresh response carrying access_token, id_token, instance and community URLs, scope,
     * signature, token_type and issued_at; refreshTokens passes on only the access and id tokens
     * of the parsed body, and the rest goes no further.
     */
    private val stubRefreshToken = "{  \n" +
        "    \"access_token\":\"ACCESS_TOKEN_PLACEHOLDER\",\n" +
        "    \"sfdc_community_url\":\"https://uat-community.example/core\",\n" +
        "    \"sfdc_community_id\":\"0DB0X000000PBL6WAO\",\n" +
        "    \"signature\":\"py+tCaTbmeARlLHmRSyGZAuA/IoA0scaqC6UwwWPspc=\",\n" +
        "    \"scope\":\"refresh_token openid full\",\n" +
        "    \"id_token\":\"eyJraWQiOiIyMjIiLCJ0eXAiOiJKV1QiLCJhbGciOiJSUzI1NiJ9.eyJhdF9oYXNoIjoiWjZ3UzV4elE0UkxKNVpPeXl0R19LZyIsInN1YiI6Imh0dHBzOi8vdGVzdC5zYWxlc2ZvcmNlLmNvbS9pZC8wMEQxeDAwMDAwMDBkWVRFQVkvMDA1MXgwMDAwMDF4aUJHQUFZIiwiem9uZWluZm8iOiJFdXJvcGUvUGFyaXMiLCJlbWFpbF92ZXJpZmllZCI6ZmFsc2UsImFkZHJlc3MiOnt9LCJwcm9maWxlIjoiaHR0cHM6Ly9ncm91cGUtc2ViLS1VQVQubXkuc2FsZXNmb3JjZS5jb20vMDA1MXgwMDAwMDF4aUJHQUFZIiwiaXNzIjoiaHR0cHM6Ly91YXQtZ3JvdXBlLXNlYi5jczEwMC5mb3JjZS5jb20vY29yZSIsInByZWZlcnJlZF91c2VybmFtZSI6Imthb3NAeW9wbWFpbC5jb20uY29yZSIsImdpdmVuX25hbWUiOiJLYW9zIiwibG9jYWxlIjoiZnJfRlJfRVVSTyIsIm5vbmNlIjoiMTIzIiwicGljdHVyZSI6Imh0dHBzOi8vdWF0LWdyb3VwZS1zZWIuY3MxMDAuZm9yY2UuY29tL2ltZy91c2VycHJvZmlsZS9kZWZhdWx0X3Byb2ZpbGVfMjAwX3YyLnBuZyIsImN1c3RvbV9hdHRyaWJ1dGVzIjp7IkFjY291bnRJZCI6IjAwMTF4MDAwMDBVaEd4bEFBRiJ9LCJhdWQiOiIzTVZHOXVBYzQ1SEJZVXJpTHpnTGFxY3R6Z0hIRWZFVEo3WUFVLlFzb0l4WWtBMDR0bVpyVFQ1Mk1Db24xYncwRG82cHVfUks4N2l3bGh0RzBScHM0IiwidXBkYXRlZF9hdCI6IjIwMTktMTAtMTBUMTI6MTE6MDVaIiwibmlja25hbWUiOiJpbXVuYlRJUnhVZXpKYXQyMTVaTmk5VW1oM3o0dWxBS2pRYWdWNHoxIiwibmFtZSI6Ikthb3MgS2FvcyIsInBob25lX251bWJlciI6bnVsbCwiZXhwIjoxNTcyMjY5MjQ1LCJpYXQiOjE1NzIyNjkxMjUsImZhbWlseV9uYW1lIjoiS2FvcyIsImVtYWlsIjoia2Fvc0B5b3BtYWlsLmNvbSJ9.RSa5HNApnzbEiNgONsyRga37ZkyCNxndp5L2w-O7430yzYFMPrXC2s93NAhKZfKnCU0xPyEzEaoA0Qw20SF3QBwtxQHVAXWCSBj-7JJz3xiOC861dJVZ94pJkhpu64DIcSnRHN2yXHonwfj-NwnLs4Fs5-nOTf9aiIPxv6eyzNlfHvYESCiQoi-HXnL-sX-ybhdzOZz-M2PJ4OiCkufNehMXXDMe0Sr7fzdTnRT8Zve08DJGsTLdiabCSb5KsBMS3ifX442ggw4HT00d2rWvARAuMLCxrv3g5UpLXD-mL8DLBTEw1_KbDkgNxSNGa2OIblgTH10WmQnOPtfEvxPLayglyeCTUem1PYkc7li72mfBWePpzfNY31i2tM5dDiwXmvSXpdHYdZFKTnKHp_3nE7tZzduETPQpyvm46qzfAkkHzxLecDylFFdPhjhxQd6IPWNjZ3HD1A7qq1oGm-2YjEN20HpD0FhPB_kp6pN4HuW7RTscV2VwFW6lD548CeohXSqvLTflglaWGK-7Gn3XRb9kKPbHZMGs7EA13-7wK9keGTEsvHsFU4e-_NxtncriPPDcygJ0kRAtZgZMIcuZ5Z1OdZ0oHeTar8r8QCMXvByDNkXJ4GcgokgsMxTDeYRXcBZvx24z4LmoJH6nZ8v6lwAHeq9HiXut1nBTr2GDBIY\",\n" +
        "    \"instance_url\":\"https://uat-instance.example\",\n" +
        "    \"id\":\"https://test.salesforce.com/id/00D1x0000000dYTEAY/0051x000001xiBGAAY\",\n" +
        "    \"token_type\":\"Bearer\",\n" +
        "    \"issued_at\":\"1572269125381\"\n" +
        "}"

    /**
     * An Account record with an attributes block holding type and url, followed by standard fields
     * and fields ending in __c, many of them null. Its Id equals rcu.rcuAccountId in
     * stubDcpResponse, its User__c equals rcu.rcuUserId, and its first name, last name and
     * community nickname match the profile, so both strings describe one user.
     */
    private val stubSfdcResponse = "{  \n" +
        "    \"attributes\":{  \n" +
        "        \"type\":\"Account\",\n" +
        "        \"url\":\"/services/data/v20.0/sobjects/Account/0011x00000UhGxlAAF\"\n" +
        "    },\n" +
        "    \"Id\":\"0011x00000UhGxlAAF\",\n" +
        "    \"IsDeleted\":false,\n" +
        "    \"MasterRecordId\":null,\n" +
        "    \"Name\":\"Stuby Stub\",\n" +
        "    \"LastName\":\"Stub\",\n" +
        "    \"FirstName\":\"Stuby\",\n" +
        "    \"Salutation\":null,\n" +
        "    \"RecordTypeId\":\"012b00000005P6sAAE\",\n" +
        "    \"BillingStreet\":null,\n" +
        "    \"BillingCity\":null,\n" +
        "    \"BillingState\":null,\n" +
        "    \"BillingPostalCode\":null,\n" +
        "    \"BillingCountry\":null,\n" +
        "    \"ShippingStreet\":null,\n" +
        "    \"ShippingCity\":null,\n" +
        "    \"ShippingState\":null,\n" +
        "    \"ShippingPostalCode\":null,\n" +
        "    \"ShippingCountry\":null,\n" +
        "    \"Phone\":null,\n" +
        "    \"OwnerId\":\"005b0000000GkcHAAS\",\n" +
        "    \"CreatedDate\":\"2019-10-10T12:10:47.000+0000\",\n" +
        "    \"CreatedById\":\"0050X000006xeL8QAI\",\n" +
        "    \"LastModifiedDate\":\"2019-10-28T09:39:52.000+0000\",\n" +
        "    \"LastModifiedById\":\"0051x000001xiBGAAY\",\n" +
        "    \"SystemModstamp\":\"2019-10-28T09:39:52.000+0000\",\n" +
        "    \"LastActivityDate\":null,\n" +
        "    \"IsCustomerPortal\":true,\n" +
        "    \"PersonContactId\":\"0031x00000OPKKsAAP\",\n" +
        "    \"IsPersonAccount\":true,\n" +
        "    \"PersonMailingStreet\":null,\n" +
        "    \"PersonMailingCity\":null,\n" +
        "    \"PersonMailingState\":null,\n" +
        "    \"PersonMailingPostalCode\":null,\n" +
        "    \"PersonMailingCountry\":null,\n" +
        "    \"PersonOtherStreet\":null,\n" +
        "    \"PersonOtherCity\":null,\n" +
        "    \"PersonOtherState\":null,\n" +
        "    \"PersonOtherPostalCode\":null,\n" +
        "    \"PersonOtherCountry\":null,\n" +
        "    \"PersonMobilePhone\":null,\n" +
        "    \"PersonHomePhone\":null,\n" +
        "    \"PersonOtherPhone\":null,\n" +
        "    \"PersonEmail\":\"stub@yopmail.com\",\n" +
        "    \"PersonTitle\":null,\n" +
        "    \"PersonBirthdate\":null,\n" +
        "    \"PersonLastCURequestDate\":null,\n" +
        "    \"PersonLastCUUpdateDate\":null,\n" +
        "    \"PersonEmailBouncedReason\":null,\n" +
        "    \"PersonEmailBouncedDate\":null,\n" +
        "    \"Facebook_Id__c\":null,\n" +
        "    \"Facebook_Pseudo__c\":null,\n" +
        "    \"Preferred_Language__c\":\"fr\",\n" +
        "    \"User__c\":\"0051x000001xiBGAAY\",\n" +
        "    \"CommunityNickname__c\":\"Stuuub\",\n" +
        "    \"DisplayLastName__c\":\"Stub\",\n" +
        "    \"FirstMarket__c\":\"FR\",\n" +
        "    \"FirstTouchPointName__c\":\"APPS\",\n" +
        "    \"Gender__c\":\"undefined\",\n" +
        "    \"HouseholdMembers__c\":0.0,\n" +
        "    \"MaritalStatus__c\":null,\n" +
        "    \"NPAIDateTime__c\":null,\n" +
        "    \"NPAI__c\":false,\n" +
        "    \"UniqueCustomerKey__c\":\"tester@yopmail.com.core\",\n" +
        "    \"isHiddenBrandHeader__c\":false,\n" +
        "    \"LastInteractionConsumerSEB_Date__c\":\"2019-10-28T09:39:52.000+0000\",\n" +
        "    \"LastInteractionConsumerSEB_Touchpoint__c\":\"APPS\",\n" +
        "    \"X_GSEB_Recipients__c\":\"DCP;Datalake;Hybris;CRM\",\n" +
        "    \"X_GSEB_Optins__c\":\"FR\"\n" +
        "}"

    /**
     * A profile with an identifier, names, two login accounts of types STANDARD and GSEB_IDP, rcu
     * ids that link it to the Account string, and a household that holds two products and one
     * default place.
     */
    private val stubDcpResponse = "{  \n" +
        "    \"identifier\":{  \n" +
        "        \"functionalId\":\"2378453\",\n" +
        "        \"sourceSystem\":\"PRO\"\n" +
        "    },\n" +
        "    \"firstName\":\"Stuby\",\n" +
        "    \"lastName\":\"Stub\",\n" +
        "    \"nickname\":\"Stuuub\",\n" +
        "    \"accounts\":[  \n" +
        "        {  \n" +
        "            \"login\":\"stub@yopmail.com\",\n" +
        "            \"password\":\"aaaa\",\n" +
        "            \"type\":\"STANDARD\"\n" +
        "        },\n" +
        "        {  \n" +
        "            \"login\":\"stub@yopmail.com.core\",\n" +
        "            \"password\":\"bbbb\",\n" +
        "            \"type\":\"GSEB_IDP\"\n" +
        "        }\n" +
        "    ],\n" +
        "    \"profilePerimeter\":\"MOULINEX_FR\",\n" +
        "    \"gender\":\"U\",\n" +
        "    \"lang\":\"fr\",\n" +
        "    \"email\":\"stub@yopmail.com\",\n" +
        "    \"rcu\":{  \n" +
        "        \"rcuUserId\":\"0051x000001xiBGAAY\",\n" +
        "        \"rcuAccountId\":\"0011x00000UhGxlAAF\"\n" +
        "    },\n" +
        "    \"pnnsCategory\":\"ADULT_M\",\n" +
        "    \"householdRole\":\"HOUSEHOLDER\",\n" +
        "    \"household\":{  \n" +
        "        \"identifier\":{  \n" +
        "            \"functionalId\":\"2335995\",\n" +
        "            \"sourceSystem\":\"PRO\"\n" +
        "        },\n" +
        "        \"products\":[  \n" +
        "            {  \n" +
        "                \"identifier\":{  \n" +
        "                    \"functionalId\":\"3892423\",\n" +
        "                    \"sourceSystem\":\"PRO\"\n" +
        "                },\n" +
        "                \"appliance\":\"APPLIANCE_167\",\n" +
        "                \"domains\":[  \n" +
        "                    \"PRO_COM\"\n" +
        "                ],\n" +
        "                \"rcuAssetId\":\"02i1x000007rffjAAA\",\n" +
        "                \"kitchenwares\":[  \n" +
        "                    \"KITCHENWARE_140\",\n" +
        "                    \"KITCHENWARE_141\",\n" +
        "                    \"KITCHENWARE_142\",\n" +
        "                    \"KITCHENWARE_6\",\n" +
        "                    \"KITCHENWARE_82\",\n" +
        "                    \"KITCHENWARE_10010\"\n" +
        "                ]\n" +
        "            },\n" +
        "            {  \n" +
        "                \"identifier\":{  \n" +
        "                    \"functionalId\":\"3892424\",\n" +
        "                    \"sourceSystem\":\"PRO\"\n" +
        "                },\n" +
        "                \"appliance\":\"APPLIANCE_169\",\n" +
        "                \"domains\":[  \n" +
        "                    \"PRO_COM\"\n" +
        "                ],\n" +
        "                \"rcuAssetId\":\"02i1x000007rffyAAA\",\n" +
        "                \"kitchenwares\":[  \n" +
        "                    \"KITCHENWARE_140\",\n" +
        "                    \"KITCHENWARE_141\",\n" +
        "                    \"KITCHENWARE_142\",\n" +
        "                    \"KITCHENWARE_6\",\n" +
        "                    \"KITCHENWARE_82\"\n" +
        "                ]\n" +
        "            }\n" +
        "        ],\n" +
        "        \"places\":[  \n" +
        "            {  \n" +
        "                \"identifier\":{  \n" +
        "                    \"functionalId\":\"2421852\",\n" +
        "                    \"sourceSystem\":\"PRO\"\n" +
        "                },\n" +
        "                \"isDefault\":true\n" +
        "            }\n" +
        "        ]\n" +
        "    },\n" +
        "    \"isDisabled\":false,\n" +
        "    \"creationDate\":\"2019-10-25T11:14:36\",\n" +
        "    \"modificationDate\":\"2019-10-28T10:39:57\",\n" +
        "    \"lastActivityDate\":\"2019-10-28T09:51:02.433+0000\",\n" +
        "    \"isDcpOnly\":false\n" +
        "}"

    /**
     * Ignores the profile passed in and returns the fixed profile, so a caller's edits are not
     * echoed back. For example, if the caller changes firstName and then reads the result, it
     * still sees Stuby. Because Single.just takes an already parsed value, a Gson parse failure is
     * thrown from this method at call time rather than delivered through onError.
     */
    override fun updateDcpProfile(profile: DcpProfile): Single<DcpProfile> = Single.just(
        gson.fromJson(
            stubDcpResponse,
            DcpProfile::class.java
        )
    )

    /**
     * Completes at once and discards the account, so nothing is stored and a later getSfdcAccount
     * still returns the unchanged record.
     */
    override fun updateSfdcAccount(account: SfdcAccount): Completable = Completable.complete()

    /**
     * Returns the access token first and the id token second, and callers must destructure the
     * pair in that order. Unlike SfdcApiRetrofitInterface.refreshToken, no client id or refresh
     * token is taken here.
     */
    override fun refreshTokens(): Single<Pair<String, String>> {
        // Parsed anew on each call, on the calling thread and before any subscription, because
        // Single.just needs a value that is already built.
        val refreshTokenResponseBody =
            gson.fromJson(stubRefreshToken, SfdcRefreshTokenResponseBody::class.java)
        // Single.just hands this same Pair to every subscriber, and subscribing again does not
        // parse again.
        return Single.just(
            Pair(
                refreshTokenResponseBody.accessToken,
                refreshTokenResponseBody.idToken
            )
        )
    }

    /**
     * Completes at once and revokes nothing, so no token changes state; UserStubToken.invalidate
     * likewise only completes.
     */
    override fun logout(): Completable = Completable.complete()

    /**
     * Parses the two-entry key set on each call, and the returned Single replays that one parsed
     * body to every subscriber.
     */
    override fun getPublicKeys(): Single<SfdcPublicKeysResponseBody> =
        Single.just(
            gson.fromJson(
                stubSfdcPublicKeys,
                SfdcPublicKeysResponseBody::class.java
            )
        )

    /**
     * Does the same parse as updateDcpProfile, so a read straight after an update returns an
     * identical profile, with two household products whose kitchenware lists hold six and five
     * entries.
     */
    override fun getDcpProfile(): Single<DcpProfile> = Single.just(
        gson.fromJson(
            stubDcpResponse,
            DcpProfile::class.java
        )
    )

    /**
     * Parses the Account string. Because updateSfdcAccount keeps nothing, the result reflects the
     * fixed JSON (for example FirstName Stuby and Preferred_Language__c fr) whatever was sent
     * before.
     */
    override fun getSfdcAccount(): Single<SfdcAccount> = Single.just(
        gson.fromJson(
            stubSfdcResponse,
            SfdcAccount::class.java
        )
    )
}
