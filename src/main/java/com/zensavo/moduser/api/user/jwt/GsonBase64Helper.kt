/*
 * Shares one default Gson, created once when the object is first used.
 */
package com.zensavo.moduser.api.user.jwt

import com.google.gson.Gson

/**
 * The Gson that reads the JSON decoded from the base64url parts of a JWT.
 */
object GsonBase64Helper {
    val customGson: Gson = Gson()
}
