/*
 * Exception carrying a fixed message about a missing critical id.
 */
package com.zensavo.moduser.api.exception

class GSUserMissingIdException : Exception("Critical Id reference is missing.")
