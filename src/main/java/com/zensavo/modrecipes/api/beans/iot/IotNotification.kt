/*
 * Carries a notification's severity, code, ids, title, title key, time to live and description;
 * code is -1 unless given.
 */
package com.zensavo.modrecipes.api.beans.iot

data class IotNotification(
        val severity: String?,
        val code: Int = -1,
        val groupId: String?,
        val updateId: String?,
        val title: String?,
        val titleKey: String?,
        val timeToLive: Long?,
        val description: String?
)
