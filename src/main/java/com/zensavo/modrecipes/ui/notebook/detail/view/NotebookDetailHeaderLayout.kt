/*
 * A RecipesHeaderLayout whose hasFilter always returns false. The one- and two-argument
 * constructors pass null attributes and a default style of 0 on to the three-argument one.
 */
package com.zensavo.modrecipes.ui.notebook.detail.view

import android.content.Context
import android.util.AttributeSet
import com.zensavo.modrecipes.ui.recipes.header.RecipesHeaderLayout

class NotebookDetailHeaderLayout : RecipesHeaderLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun hasFilter(): Boolean {
        return false
    }
}
