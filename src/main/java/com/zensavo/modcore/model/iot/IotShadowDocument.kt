package com.zensavo.modcore.model.iot

/**
 * The document that AWS IoT publishes on a thing's shadow/update/documents topic: the shadow
 * before and after an update.
 */
public data class IotShadowDocument(
    public val previous: IotGenericShadow?,
    public val current: IotGenericShadow,
    public val timestamp: Long
)
