/*
 * Abstract base holding an appliance's identifiers and topics, with time zone and world area
 * defaulting to null.
 */
package com.zensavo.modcore.model.iot

import java.util.TimeZone

public abstract class IotAppliance(
    public val assetId: String,
    public val thingName: String,
    public val topics: Array<String>,
    public val timeZone: TimeZone? = null,
    public val worldArea: String? = null
)
