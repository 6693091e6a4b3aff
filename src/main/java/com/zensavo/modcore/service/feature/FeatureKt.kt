@file:JvmName("FeatureKt")

package com.zensavo.modcore.service.feature

/**
 * Casts this [Feature] to the given type [T].
 *
 * @return This [Feature] instance once it has been cast to [T].
 */
inline fun <reified T : Feature> Feature.assertKnownType(): T {
    // Unchecked at the call site; a wrong T throws ClassCastException here.
    return this as T
}
