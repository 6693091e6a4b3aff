package com.zensavo.modcore.extension

/**
 * Allow to use modulo with negative values and return a positive result
 * Note: It's not an official definition of modulo
 *
 * @return the result of this % divisor, shifted by divisor when negative
 */
infix fun Int.modulo(divisor: Int): Int {
    val newModulo = this % divisor
    // Kotlin's % keeps the dividend's sign; -1 modulo 5 gives -1 + 5 = 4. With a negative divisor
    // the result is not made positive.
    return if (newModulo < 0) {
        newModulo + divisor
    } else newModulo
}
