/*
 * An editable product name field with an end edit icon and a loading indicator. updateData seeds
 * the text and the last processed name, then returns an observable of later user edits.
 * observeProcessingState swaps the icon for the loader while processing runs. Only the processing
 * subscription is held in compositeDisposable and cleared on detach; the caller disposes the
 * observable that updateData returns.
 */
package com.zensavo.modapplianceselection.ui.screens.appliancedetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.zensavo.modapplianceselection.ui.R
import com.zensavo.modapplianceselection.ui.extension.setEndTintedDrawable
import com.jakewharton.rxbinding3.widget.textChanges
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.subview_product_name.view.*
import timber.log.Timber

class ProductNameView : ConstraintLayout {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned in updateData before the edits observable is built, so its filter never reads it
     * unset.
     */
    private lateinit var currentNicknameProcessed: String

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.subview_product_name, this)

        setEditTextDrawable()
        // Done hides the keyboard and drops focus only when the trimmed text is not blank. Any
        // Done action is still consumed, so a blank name leaves the keyboard open.
        productNameEdition.setOnEditorActionListener { v, actionId, _ ->
            val isEditionValid = actionId == EditorInfo.IME_ACTION_DONE
            if (isEditionValid && v.text?.trim()?.isNotEmpty() == true) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(v.windowToken, 0)
                productNameEdition.clearFocus()
            }
            isEditionValid
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so the container still accepts subscriptions if the view is
        // reattached.
        compositeDisposable.clear()
    }

    fun updateData(initialValue: String): Observable<String> {
        // Set before setText, so an observable still subscribed from an earlier call sees the
        // programmatic text as equal and does not emit it.
        currentNicknameProcessed = initialValue
        productNameEdition.setText(initialValue)
        return getProductNameChangesObservable()
    }

    /**
     * true shows the loader and removes the icon; false hides the loader and restores the icon.
     */
    fun observeProcessingState(isProcessingObservable: Subject<Boolean>) {
        isProcessingObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it) {
                        removeEditTextDrawable()
                        productNameEditionLoader.visibility = View.VISIBLE
                    } else {
                        productNameEditionLoader.visibility = View.GONE
                        setEditTextDrawable()
                    }
                },
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * With "Oven" processed, typing "Ovens" emits and records it. Deleting back to "Oven" emits
     * again, because the comparison is only against the latest value.
     */
    private fun getProductNameChangesObservable(): Observable<String> {
        // Only emit names that differ from the last processed one
        return productNameEdition.textChanges()
            .skipInitialValue()
            .map(CharSequence::toString)
            .filter {
                (it != currentNicknameProcessed)
            }
            .doOnNext { currentNicknameProcessed = it }
    }

    private fun setEditTextDrawable() {
        productNameEdition.setEndTintedDrawable(R.drawable.ic_edit_text, R.attr.gs_accent_color_main)
    }

    private fun removeEditTextDrawable() {
        // Nulls for all four sides clear every compound drawable, including the end edit icon.
        productNameEdition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

}
