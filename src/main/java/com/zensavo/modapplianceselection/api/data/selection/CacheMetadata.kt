package com.zensavo.modapplianceselection.api.data.selection

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Sentinel meaning no cache context has been recorded yet; any real value differs from it.
 */
const val DEFAULT_CACHE_VALUE = "UNSET"

/**
 * List of data expected to match the offline mode cache
 */
@Parcelize
data class CacheMetadata(
        var lang: String = DEFAULT_CACHE_VALUE,
        var marketName: String = DEFAULT_CACHE_VALUE,
        var environment: String = DEFAULT_CACHE_VALUE,
        var domain: String = DEFAULT_CACHE_VALUE
) : Parcelable
