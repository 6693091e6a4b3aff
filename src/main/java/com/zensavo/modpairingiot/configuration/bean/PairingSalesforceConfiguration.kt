package com.zensavo.modpairingiot.configuration.bean

import com.zensavo.modpairingiotcore.salesforce.service.UserServiceInterface

/**
 * The user's account and the service that gives its fresh tokens.
 */
class PairingSalesforceConfiguration(
        val accountId: String,
        val userServiceInterface: UserServiceInterface
)
