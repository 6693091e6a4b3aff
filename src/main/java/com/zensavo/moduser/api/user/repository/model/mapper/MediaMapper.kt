/*
 * Builds shared media models from DCP media. A resource media copies its caption text, caption
 * title, identifier and cover flag and converts its nested media, while a user media copies its
 * key, original, thumbnail and type.
 */
package com.zensavo.moduser.api.user.repository.model.mapper

import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpResourceMedia
import com.zensavo.moduser.api.product.repository.model.dcpmodel.DcpUserMedia
import com.zensavo.moduser.api.product.repository.model.sharedmodel.ResourceMedia
import com.zensavo.moduser.api.product.repository.model.sharedmodel.UserMedia

fun DcpResourceMedia.toSharedModel(): ResourceMedia {
    val resourceMedia = ResourceMedia()

    resourceMedia.captionText = captionText
    resourceMedia.captionTitle = captionTitle
    resourceMedia.identifier = identifier
    resourceMedia.isCover = this.isCover
    // The nested media goes through its own toSharedModel conversion, so the result holds a shared
    // model rather than the DCP object.
    resourceMedia.media=this.media.toSharedModel()

    return resourceMedia
}

fun DcpUserMedia.toSharedModel(): UserMedia {
    val userMedia = UserMedia()

    userMedia.key = key
    userMedia.original = original
    userMedia.thumbnail = thumbnail
    userMedia.type = type

    return userMedia
}
