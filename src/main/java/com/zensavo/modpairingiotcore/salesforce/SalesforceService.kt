package com.zensavo.modpairingiotcore.salesforce

import com.zensavo.modpairingiotcore.salesforce.service.UserServiceInterface

/**
 * A class to manage the Salesforce data.
 *
 * @property [rcuBaseUrl] The base url of the RCU.
 * @property [rcuBrand] The brand for the current RCU.
 * @property [rcuLanguage] The language of the user.
 * @property [rcuMarket] The market for the current user.
 * @property [userServiceInterface] The [UserServiceInterface] to get user tokens and details.
 * @property [accountId] The current user's account ID.
 */
class SalesforceService : SalesforceInterface {
    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set base url, user service and account
     * id first.
     */
    override lateinit var rcuBaseUrl: String
    /**
     * Brand, market and language default to null until assigned.
     */
    override var rcuBrand: String? = null
    override var rcuMarket: String? = null
    override var rcuLanguage: String? = null
    override lateinit var userServiceInterface: UserServiceInterface
    override lateinit var accountId: String
}
