/*
 * Splits an Int into a VersionCode: 2030400 gives major 2, medium 3, minor 4, dropping the last
 * two digits.
 */
package com.zensavo.cookeat.migration.versioncode

fun Int.toVersionCode(): VersionCode {
    var coef = 1000000
    return VersionCode(this / coef, (this - (coef * (this / coef))) / 10000, ((this - (coef * (this / coef))) - (10000 * ((this - (coef * (this / coef))) / 10000))) / 100)
}
