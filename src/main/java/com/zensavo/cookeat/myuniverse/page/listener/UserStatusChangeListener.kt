/*
 * Declares one no-argument callback, onUserStatusChange, for implementers to receive.
 */
package com.zensavo.cookeat.myuniverse.page.listener

interface UserStatusChangeListener {
	fun onUserStatusChange()
}
