/*
 * Declares one file-private "action" key under a fixed JVM facade class name.
 */
@file:JvmName("TileMyCreationsTouchedEventKt")

package com.zensavo.modrecipes.ui.analytics.events.tile

private const val TILE_ACTION: String = "action"
