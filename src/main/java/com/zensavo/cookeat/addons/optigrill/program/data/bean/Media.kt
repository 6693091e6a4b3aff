package com.zensavo.cookeat.addons.optigrill.program.data.bean

import androidx.annotation.DrawableRes

/** A picture shipped with the app. */
data class Media(@DrawableRes val icon: Int)
