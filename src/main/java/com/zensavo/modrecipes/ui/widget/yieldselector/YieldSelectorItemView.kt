/*
 * Makes a ConstraintLayout row Checkable by keeping its own flag and mirroring changes onto the
 * first direct child that is Checkable, looked up once after inflation. Before onFinishInflate
 * runs, or when no child is Checkable, only the flag changes.
 */
package com.zensavo.modrecipes.ui.widget.yieldselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Delegates checking events to the first nested [Checkable] view.
 */
class YieldSelectorItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), Checkable {

    private var checked: Boolean = false
    private var checkableView: Checkable? = null

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        checkableView?.isChecked = checked
    }

    override fun toggle() {
        this.checked = !checked
        // Toggles the child instead of setting it to the new flag, so the two stay in step only if
        // they already matched.
        checkableView?.toggle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (0 until childCount)
            .map { i: Int -> getChildAt(i) }
            .firstOrNull { view -> view is Checkable }
            ?.let { view -> checkableView = view as Checkable }
    }
}
