/*
 * Card view whose close button is found once the layout has inflated its children. Each click on
 * it goes to the listener set through setOnDismissListener, and with no listener set a click does
 * nothing.
 */
package com.zensavo.modrecipes.ui.recipe.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.ui.R;

/**
 * The card that invites the user to declare a kitchen scale; its close button dismisses it.
 */
public class ScaleDeclarationTile extends FrameLayout {

    private OnDismissListener mOnDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public ScaleDeclarationTile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the button cannot be looked up in the
        // constructor.
        findViewById(R.id.bt_scale_declaration_dismiss).setOnClickListener(v -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
}
