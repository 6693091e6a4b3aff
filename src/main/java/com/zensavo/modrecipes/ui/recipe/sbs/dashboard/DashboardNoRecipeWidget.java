/*
 * A FrameLayout that inflates a layout containing one button when it is built, and lets a caller
 * attach that button's click listener.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zensavo.modrecipes.ui.R;

public class DashboardNoRecipeWidget extends FrameLayout {

    private Button mBtShowMe;

    public DashboardNoRecipeWidget(Context context) {
        super(context);
        initView();
    }

    public DashboardNoRecipeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DashboardNoRecipeWidget(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.view_dashboard_no_recipe_widget, null);
        mBtShowMe = rootView.findViewById(R.id.bt_dashboard_no_recipe_widget_show_me);
        addView(rootView);
    }

    /**
     * Replaces any earlier listener on the button; passing null removes it.
     */
    public void setOnShowMeButtonClickListener(OnClickListener onClickListener) {
        mBtShowMe.setOnClickListener(onClickListener);
    }
}
