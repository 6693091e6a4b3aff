package com.zensavo.modeventcollector.events

/**
 * A screen shown to the user: the section it belongs to and the kind of page, plus the id and label
 * of the element it displays when there is one.
 */
open class GSPageLoadEvent @JvmOverloads constructor(
    val sectionLabel: String,
    val elementType: String,
    val elementId: String? = null,
    val elementLabel: String? = null
)
