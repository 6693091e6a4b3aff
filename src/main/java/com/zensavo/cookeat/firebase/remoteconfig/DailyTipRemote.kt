package com.zensavo.cookeat.firebase.remoteconfig

/**
 * The daily tip as the remote config's JSON gives it; imageUrls is a comma-separated list.
 */
data class DailyTipRemote(
        val title: String,
        val header: String,
        val dynamicLink: String,
        val imageUrls: String
)
