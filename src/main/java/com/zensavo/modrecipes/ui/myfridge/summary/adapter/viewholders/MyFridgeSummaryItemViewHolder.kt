/*
 * Fills one fridge summary row: bind sets the background, the ingredient name and the separator
 * visibility, and sends taps on the delete icon to an observer supplied by the caller, as the
 * bound item. The row views are looked up once in the constructor and reused on every bind.
 */
package com.zensavo.modrecipes.ui.myfridge.summary.adapter.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zensavo.modchartev2.CharteUtils
import com.zensavo.modrecipes.ui.R
import com.zensavo.modrecipes.ui.myfridge.summary.adapter.MyFridgeSummaryItem
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observer

class MyFridgeSummaryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val clRoot: ConstraintLayout = view.findViewById(R.id.cl_root)
    private val tvIngredientName: TextView = view.findViewById(R.id.tv_ingredient_name)
    private val ivDelete: ImageView = view.findViewById(R.id.iv_ingredient_delete)
    private val separator: View = view.findViewById(R.id.v_separator)

    /**
     * A null item leaves the row exactly as it was. Each call adds another click subscription on
     * the delete icon, and every click passes this call's item to the observer.
     */
    fun bind(item: MyFridgeSummaryItem?, backgroundRes: Int, displaySeparator: Boolean, onItemDeleteClicksObserver: Observer<MyFridgeSummaryItem>) {
        if (item != null) {
            clRoot.setBackgroundResource(CharteUtils.getResourceId(itemView.context, backgroundRes))
            tvIngredientName.text = item.name
            separator.visibility = if (displaySeparator) View.VISIBLE else View.GONE
            ivDelete
                .clicks()
                .share()
                .map { return@map item }
                .subscribe(onItemDeleteClicksObserver)
        }
    }
}
