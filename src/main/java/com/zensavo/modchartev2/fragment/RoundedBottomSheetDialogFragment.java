/*
 * A bottom-sheet fragment that always uses one rounded-corner dialog style.
 */
package com.zensavo.modchartev2.fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zensavo.modchartev2.R;

/**
 * Bottom sheet whose top corners are rounded.
 */
public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * BottomSheetDialogFragment builds its dialog with the theme returned here.
     */
    @Override
    public int getTheme() {
        return R.style.GSRoundedBottomSheetDialogTheme;
    }
}
