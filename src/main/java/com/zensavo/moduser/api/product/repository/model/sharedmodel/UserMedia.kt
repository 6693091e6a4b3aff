/*
 * Plain holder whose four string fields start null and are filled by whatever maps the media.
 */
package com.zensavo.moduser.api.product.repository.model.sharedmodel

/**
 * A media file of the user: its key, type and the addresses of the original and its thumbnail.
 */
class UserMedia {
    var key: String? = null

    var type: String? = null

    var original: String? = null

    var thumbnail: String? = null
}
