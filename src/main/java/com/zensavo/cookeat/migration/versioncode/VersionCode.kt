package com.zensavo.cookeat.migration.versioncode

/**
 * Represents a version code.
 */
data class VersionCode(
        val major: Int,
        val medium: Int,
        val minor: Int) : Comparable<VersionCode> {

    /**
     * Compares the current [VersionCode] with another [VersionCode]
     * @return:
     *  * [Int] < 0 if current [VersionCode] is **older** than the other [VersionCode]
     *  * [Int] == 0 if current [VersionCode] **equals** the other [VersionCode]
     *  * [Int] > 0 if current [VersionCode] is **newer** than the other [VersionCode]
     *
     *  @param other the [VersionCode] to compare the current [VersionCode] to
     */
    override operator fun compareTo(other: VersionCode): Int {
        // Parts are compared in order major, medium, minor, and the first part that differs
        // decides the result, so a higher major wins whatever the lower parts hold.
        return with(this) {
            return@with when {
                compareToOtherVersionCodePart(major, other.major) != 0 -> compareToOtherVersionCodePart(major,
                                                                                                        other.major)
                compareToOtherVersionCodePart(medium, other.medium) != 0 -> compareToOtherVersionCodePart(medium,
                                                                                                          other.medium)
                else -> compareToOtherVersionCodePart(minor, other.minor)
            }
        }
    }

    /**
     * A part of -1 sorts after every real value, so a version carrying -1 in a part counts as
     * newer than any concrete value there; two -1 parts are equal.
     */
    private fun compareToOtherVersionCodePart(part: Int, otherPart: Int): Int {
        return when {
            part == -1 && otherPart == -1 -> 0
            part == -1 -> 1
            otherPart == -1 -> -1
            else -> part.compareTo(otherPart)
        }
    }
}
