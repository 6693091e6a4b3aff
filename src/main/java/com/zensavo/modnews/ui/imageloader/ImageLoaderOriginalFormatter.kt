package com.zensavo.modnews.ui.imageloader

/** Original placeholder */
internal const val ORIGINAL_PLACEHOLDER = "/original/"
