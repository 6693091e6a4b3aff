/*
 * Gives a user-agent String its own type, so it can't be confused with other strings.
 */
package com.zensavo.modcore.model

@JvmInline
public value class UserAgent(
    public val value: String
)
