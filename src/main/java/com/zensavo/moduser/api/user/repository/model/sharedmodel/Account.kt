/*
 * Holds mutable, nullable login, password, type and token strings for one account. toString prints
 * each field on its own tab-indented line, with each value in single quotes.
 */
package com.zensavo.moduser.api.user.repository.model.sharedmodel

class Account(
    var login: String?, var password: String?,
    var type: String?, var token: String?) {

    override fun toString(): String {
        return "Account{" +
            "\n" +
            "\tlogin='" + login + '\''.toString() +
            "\n" +
            "\tpassword='" + password + '\''.toString() +
            "\n" +
            "\ttype='" + type + '\''.toString() +
            "\n" +
            "\ttoken='" + token + '\''.toString() +
            "\n" +
            '}'.toString()
    }

}
