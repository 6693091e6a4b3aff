/*
 * Throwable that always keeps both a message and its underlying cause.
 */
package com.zensavo.moduser.api.user

class UserErrorException(message: String, throwable: Throwable) : Throwable(message, throwable)
