/*
 * Lists the pressure cooker programs as enum constants, each carrying an icon resource.
 */
package com.zensavo.cookeat.addons.snt

import com.zensavo.cookeat.R

/**
 * The pressure cooker's programs, by the key a recipe step gives them, with their icons.
 */
class SnTConstants {

    /**
     * All four constants share one drawable.
     */
    enum class PROGRAMS(val iconDrawableResId: Int) {
        PRESSURE(R.drawable.ic_autocuiseur),
        STEAM(R.drawable.ic_autocuiseur),
        SIMMER(R.drawable.ic_autocuiseur),
        BROWN(R.drawable.ic_autocuiseur)
    }
}
