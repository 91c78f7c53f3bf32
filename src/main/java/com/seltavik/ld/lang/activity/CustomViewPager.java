/*
 * Lets ViewPager swiping be switched off: while pagingEnabled is false, both touch hooks return
 * false without calling ViewPager, so drags neither move pages nor get taken from child views.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Takes effect from the next touch event; the current page is left as it is.
     */
    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
