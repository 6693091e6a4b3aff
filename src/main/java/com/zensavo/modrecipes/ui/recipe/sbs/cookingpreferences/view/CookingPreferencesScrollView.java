/*
 * Holds a reference to the wheel, set after inflation. On each intercept check it leaves the
 * gesture to the wheel while the wheel reports being touched; otherwise normal scrolling applies.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.cookingpreferences.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.zensavo.modrecipes.ui.widget.cookingwheel.cooking.CookingWheelView;

/**
 * The preferences screen's scroll view: it leaves the gesture to the wheel while the wheel is
 * being turned.
 */
public class CookingPreferencesScrollView extends ScrollView {

    private CookingWheelView mCookingWheelView;

    public CookingPreferencesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCookingWheelView(CookingWheelView cookingWheelView) {
        mCookingWheelView = cookingWheelView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false keeps the events flowing to the wheel instead of turning the drag into a
        // scroll.
        if (mCookingWheelView != null && mCookingWheelView.isWidgetBeingTouched()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
