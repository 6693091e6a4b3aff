/*
 * Renders YieldSelectorItem values as rows, each showing the item's text and showing or hiding a
 * second view according to isIconVisible. Rows are inflated from item_yield_selector, or reused
 * when the framework passes a convertView.
 */
package com.zensavo.modrecipes.ui.widget.yieldselector

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.zensavo.modrecipes.ui.R

class YieldSelectorAdapter(context: Context, resource: Int, private val items: List<YieldSelectorItem>) :
    ArrayAdapter<YieldSelectorItem>(context, resource) {

    /**
     * Counts the constructor's list, because the base ArrayAdapter is never given these items.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_yield_selector, parent, false)
        view?.apply {
            val yieldValue = findViewById<View>(R.id.tv_yield_selector) as TextView
            val checkImage = findViewById<View>(R.id.iv_yield_selector) as TextView
            yieldValue.text = items[position].text
            checkImage.visibility = if (items[position].isIconVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        return view!!
    }
}
