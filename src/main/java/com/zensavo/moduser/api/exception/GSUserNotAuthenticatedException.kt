/*
 * Exception whose fixed message reports that no user is logged in.
 */
package com.zensavo.moduser.api.exception

class GSUserNotAuthenticatedException : Exception("User isn't logged in.")
