// Project widget: a support ViewPager whose swiping between pages can be switched off.
package com.brarono.edu.util.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * While disabled (the default, as the name says) the pager ignores touch swipes, and pages
 * change only through setCurrentItem. setDisabled(false) lets the user swipe again.
 */
public class NoScrollHorizontalViewPager extends ViewPager {

    private boolean disabled = true;

    public NoScrollHorizontalViewPager(Context context) {
        super(context);
    }

    public NoScrollHorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisabled(boolean disable) {
        this.disabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disabled && super.onTouchEvent(ev);
    }
}
