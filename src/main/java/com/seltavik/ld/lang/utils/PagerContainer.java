package com.seltavik.ld.lang.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Hosts a ViewPager as its first child, redraws while the pager scrolls and forwards all touches to it.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    public boolean isScrolling = false;

    //the viewPager, a point for the center of this container
    //and another point to temporarily store touch origins
    public ViewPager viewPager;
    public Point center = new Point();
    public Point touchOrigin = new Point();

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        //lets the children draw outside of our bounds
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    public final void onFinishInflate() {
        //the first child must be the viewpager
        //then listen to its page change events
        try {
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            // Any failure here is reported as this one error. That covers a missing first child,
            // which gives null, and a first child that is not a ViewPager.
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    //redraw while the pager is scrolling
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Invalidates only between leaving idle and returning to it, so a settled pager triggers
        // no redraws.
        if (isScrolling)
            invalidate();
    }

    //scroll state changed
    @Override
    public final void onPageScrollStateChanged(int state) {
        // Any state other than idle, such as dragging or settling, counts as scrolling.
        isScrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    //page selected
    @Override
    public final void onPageSelected(int position) { }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer halves, e.g. a width of 301 gives a center x of 150.
        center.x = w/2;
        center.y = h/2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        //remember where the touch started
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The origin is recorded only on DOWN. Later events are shifted by the same offset, so
            // the whole gesture reaches the pager as if it began at the center. E.g. center
            // (200,100) and a touch down at (50,100) shift every event by (150,0).
            touchOrigin.x = (int) ev.getX();
            touchOrigin.y = (int) ev.getY();
        }

        //calculate the offset and use it to offset the event
        //this will redirect the touches to the child views
        ev.offsetLocation(center.x - touchOrigin.x, center.y - touchOrigin.y);

        //send the edited touch events to the ViewPager
        return viewPager.dispatchTouchEvent(ev);
    }
}
