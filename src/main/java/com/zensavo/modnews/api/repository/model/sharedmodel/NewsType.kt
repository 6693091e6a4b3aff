/*
 * The closed set of news kinds, with SHOULD_UPGRADE and UNKNOWN alongside the content kinds.
 */
package com.zensavo.modnews.api.repository.model.sharedmodel

enum class NewsType {
    RECIPE,
    PACK,
    LINK,
    ARTICLE,
    SHOULD_UPGRADE,
    UNKNOWN
}
