/*
 * A ViewPager page listener whose three callbacks are empty, so attaching it changes nothing on
 * page selection or scrolling.
 */
package com.seltavik.ld.lang.activity;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int lastPagePosition) {
    }

}
