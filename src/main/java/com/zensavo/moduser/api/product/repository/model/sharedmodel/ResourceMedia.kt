/*
 * Plain shared-model holder for one product media entry; the full constructor sets every field
 * from non-null arguments, while the empty constructor leaves the fields null and isCover false.
 */
package com.zensavo.moduser.api.product.repository.model.sharedmodel

class ResourceMedia {
    var identifier: String? = null

    var captionTitle: String? = null

    var captionText: String? = null

    var media: UserMedia? = null

    var isCover: Boolean = false

    constructor(identifier: String, captionTitle: String, captionText: String,
                media: UserMedia, isCover: Boolean) {
        this.identifier = identifier
        this.captionTitle = captionTitle
        this.captionText = captionText
        this.media = media
        this.isCover = isCover
    }

    constructor()

}
