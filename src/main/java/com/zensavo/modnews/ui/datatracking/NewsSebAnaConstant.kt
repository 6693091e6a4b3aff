/*
 * Section labels and element-type strings for tracking events; the internal constants are visible
 * only within this module, while the public ones are available to callers.
 */
package com.zensavo.modnews.ui.datatracking

// Constant use for SebAna module
object NewsSebAnaConstant {
    const val SECTION_LABEL_NEWS = "NEWS"
    const val SECTION_LABEL_HOME = "HOME"

    const val ELEMENT_TYPE_LIST_NEWS = "News_List"
    const val ELEMENT_TYPE_HOME_NEWS = "Home_News"
    internal const val ELEMENT_TYPE_NEWS_VIEW = "news_view"
    internal const val ELEMENT_TYPE_NEWS_CLICK = "news_click"
    internal const val ELEMENT_TYPE_HOME = "Home"

    const val LOADNEWS_ELEMENT_TYPE_RECIPE = "recipe"
}
