/*
 * Realm-persisted login record that pairs a login and password with an account type and an
 * optional token.
 */
package com.zensavo.moduser.api.user.repository.model.dcpmodel

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class DcpAccount : RealmModel {

    var login: String? = null
    var password: String? = null
    var type: String? = null
    var token: String? = null

    constructor() {}

    /**
     * Leaves token null; it can be assigned later through its property.
     */
    constructor(login: String, password: String, type: String) {
        this.login = login
        this.password = password
        this.type = type
    }

    /**
     * Returns a description of a DcpAccount
     * @return the DcpAccount string
     */
    override fun toString(): String {
        // Prints each field on its own tab-indented line, and a null field appears as the text
        // null.
        return "Account{" +
                "\n\tlogin='" + login + '\'' +
                "\n\tpassword='" + password + '\'' +
                "\n\ttype='" + type + '\'' +
                "\n\ttoken='" + token + '\'' +
                "\n}"
    }
}
