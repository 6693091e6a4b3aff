/*
 * Maps each brand key to its display string. getKeyFromValue ignores case, so "t-fal" gives TFAL,
 * and null or unknown text gives null.
 */
package com.zensavo.cookeat.brand

enum class Key(val value: String) {
    COOKEAT("CookEat"),
    MOULINEX("Moulinex"),
    TEFAL("Tefal"),
    TFAL("T-fal"),
    SEB("Seb"),
    KRUPS("Krups"),
    NUTRI("Nutri"),
    OBH("OBH"),
    ARNO("Arno");

    companion object {
        fun getKeyFromValue(value: String?) =
                Key.values().firstOrNull { it.value.equals(value, true) }
    }
}
