/*
 * Reads a whole asset file into memory and decodes it as UTF-8; the stream is closed by use, and
 * an IOException propagates.
 */
package com.zensavo.modapplianceselection.api.utils

import android.content.Context
import java.io.IOException
import java.nio.charset.Charset

@Throws(IOException::class)
fun Context.loadStringFromAssetFile(filename: String): String = assets.open(filename).use {
    val buffer = ByteArray(it.available())
    it.read(buffer)
    String(buffer, Charset.forName("UTF-8"))
}
