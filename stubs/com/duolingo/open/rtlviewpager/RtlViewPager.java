// Stand-in for Duolingo's RTL view pager (com.duolingo.open:rtl-viewpager is not served): the
// ViewPager it extends; pages keep their left-to-right order in every layout direction.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
