/*
 * Holds the wire names: the page-load event type string and the parameter keys it writes.
 */
package com.zensavo.moddatatracking.api.events

class EventConstant {

    public enum class EventType(val value: String) { EVENT_MOBILE_PAGE_LOAD("MOBILEPAGELOAD") }

    public enum class PageLoadParam(val value: String) {
        ELEMENT_TYPE("element_type"),
        ELEMENT_ID("element_id"),
        SECTION_LABEL("section_label"),
        ELEMENT_LABEL("element_label")
    }
}
