package com.zensavo.modnews.ui.imageloader

/** Size placeholder */
internal const val SIZE_PLACEHOLDER = "{size}"
