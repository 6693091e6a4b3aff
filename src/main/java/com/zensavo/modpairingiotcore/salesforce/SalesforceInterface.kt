package com.zensavo.modpairingiotcore.salesforce

import com.zensavo.modpairingiotcore.salesforce.service.UserServiceInterface

/**
 * An interface to manage the Salesforce data.
 *
 * @property [rcuBaseUrl] The base url of the RCU.
 * @property [rcuBrand] The brand for the current RCU.
 * @property [rcuLanguage] The language of the user.
 * @property [rcuMarket] The market for the current user.
 * @property [userServiceInterface] The [UserServiceInterface] to get user tokens and details.
 * @property [accountId] The current user's account ID.
 */
interface SalesforceInterface {
    /**
     * Non-null and has no default here, so implementations must provide it before it is read.
     */
    var rcuBaseUrl: String
    /**
     * Brand, language and market are nullable and may be left unset.
     */
    var rcuBrand: String?
    var rcuLanguage: String?
    var rcuMarket: String?
    var userServiceInterface: UserServiceInterface
    /**
     * Non-null, so an implementation must supply a value before it is first read.
     */
    var accountId: String
}
