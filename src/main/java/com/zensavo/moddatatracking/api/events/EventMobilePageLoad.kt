/*
 * Builds a page-load event whose parameters are filled at construction, each under its
 * PageLoadParam key. Section label and element type are always set, while label and id are set
 * only when non-null.
 */
package com.zensavo.moddatatracking.api.events

import com.zensavo.moddatatracking.api.events.EventConstant.PageLoadParam

class EventMobilePageLoad public constructor(
    elementType: String,
    sectionLabel: String,
    elementLabel: String? = null,
    elementId: String? = null
) : ClientEvent {

    override val type: String = EventConstant.EventType.EVENT_MOBILE_PAGE_LOAD.value
    override var paramValues: MutableMap<String, Any> = mutableMapOf()

    /**
     * Null optional arguments leave their keys absent rather than stored as null;
     * EventMobilePageLoad("button", "home") yields only element_type and section_label.
     */
    init {
        setParamSectionLabel(sectionLabel)
        setParamElementType(elementType)
        elementLabel?.let { paramValue -> setParamElementLabel(paramValue) }
        elementId?.let { paramValue -> setParamElementId(paramValue) }
    }

    @Throws(IllegalArgumentException::class)
    private fun setParamElementType(value: String?) {
        requireNotNull(value) { "The element type can not be null" }
        paramValues[PageLoadParam.ELEMENT_TYPE.value] = value
    }

    @Throws(IllegalArgumentException::class)
    private fun setParamSectionLabel(value: String?) {
        requireNotNull(value) { "The section label can not be null" }
        paramValues[PageLoadParam.SECTION_LABEL.value] = value
    }

    /**
     * Public setters let callers add or overwrite the id and label after construction, replacing
     * any value the constructor stored.
     */
    public fun setParamElementId(value: String) {
        paramValues[PageLoadParam.ELEMENT_ID.value] = value
    }

    public fun setParamElementLabel(value: String) {
        paramValues[PageLoadParam.ELEMENT_LABEL.value] = value
    }
}
