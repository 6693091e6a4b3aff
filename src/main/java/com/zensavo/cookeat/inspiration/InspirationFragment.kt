/*
 * A BlockFragment whose showPlaceholder override does nothing.
 */
package com.zensavo.cookeat.inspiration

import com.zensavo.cookeat.uiblock.block.BlockFragment

class InspirationFragment : BlockFragment() {
    override fun showPlaceholder() { }
}
