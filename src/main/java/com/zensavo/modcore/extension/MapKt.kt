/*
 * Drops entries whose value is null, e.g. {a=1, b=null} -> {a=1}.
 */
package com.zensavo.modcore.extension

import kotlin.collections.toMap

fun <K, V> Map<K, V?>.filterValuesNotNull(): Map<K, V> =
        mapNotNull { (key, value) ->
            value?.let { key to it }
        }.toMap()
