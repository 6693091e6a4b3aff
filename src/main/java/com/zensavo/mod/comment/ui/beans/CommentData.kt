/*
 * A plain mutable holder of one comment's text, author and creation time.
 */
package com.zensavo.mod.comment.ui.beans

/**
 * One comment as the list shows it; creationDate in milliseconds.
 */
class CommentData {
    var text: String = ""
    var author: String? = null
    var creationDate: Long = 0
}
