/*
 * A single-valued enum handed to CommentsAdapter's constructor.
 */
package com.zensavo.mod.comment.ui.beans

/**
 * Order of the comments list; NONE keeps the back end's order (the newest first).
 */
enum class SortType {
    NONE
}
