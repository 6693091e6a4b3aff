package com.zensavo.cookeat.addons.optigrill.program.data.bean

/** A program's picture. */
data class ResourceMedia(val res: Media? = null)
