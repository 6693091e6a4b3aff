/*
 * Callback the login prompt invokes when its login button is clicked.
 */
package com.zensavo.cookeat.myuniverse.block.profile.loginincitement

interface LogInIncitementBlockClickListener {
    fun onLogInSignInClick()
}
