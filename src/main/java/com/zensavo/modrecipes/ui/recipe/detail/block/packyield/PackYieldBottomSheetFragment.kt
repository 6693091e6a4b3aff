/*
 * Shows a bottom sheet whose subtitle is a formatted string built from a yield value and unit.
 * Callers use newInstance, which stores both strings in the arguments bundle. onCreateView
 * inflates the layout and keeps the subtitle view, onViewCreated fills it from the arguments, and
 * onCreateDialog makes the sheet open fully expanded.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.packyield

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zensavo.modchartev2.fragment.RoundedBottomSheetDialogFragment
import com.zensavo.modrecipes.ui.R

class PackYieldBottomSheetFragment : RoundedBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var tvSubTitle: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_bottom_sheet_yields, container, false)
        tvSubTitle = rootView.findViewById(R.id.tv_bottomsheet_subtitle)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, both format values are null.
        tvSubTitle.text = getString(R.string.recipes_automatically_generated_subtitle_label,
                arguments?.getString(BUNDLE_ARG_YIELD_VALUE),
                arguments?.getString(BUNDLE_ARG_YIELD_UNIT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up once the dialog is shown, when its view hierarchy
        // exists.
        dialog.setOnShowListener {
            (dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet))?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped, dragging down hides the sheet instead of stopping at a
                // peek height.
                BottomSheetBehavior.from(it).skipCollapsed = true
            }
        }
        return dialog
    }

    companion object {

        @JvmField
        val TAG: String = PackYieldBottomSheetFragment::class.java.simpleName

        private const val BUNDLE_ARG_YIELD_VALUE = "yieldValue"
        private const val BUNDLE_ARG_YIELD_UNIT = "yieldUnit"

        @JvmStatic
        fun newInstance(yieldValue: String, yieldUnit: String) = PackYieldBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_ARG_YIELD_VALUE, yieldValue)
                putString(BUNDLE_ARG_YIELD_UNIT, yieldUnit)
            }
        }
    }
}
