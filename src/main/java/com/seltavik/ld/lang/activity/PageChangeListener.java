package com.seltavik.ld.lang.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * All three callbacks are empty, so page changes trigger nothing here.
 */
public final class PageChangeListener implements ViewPager.i_2 {
    @Override
    public final void c(int position) {
    }

    @Override
    public final void a(float positionOffset, int position) {
    }

    @Override
    public final void b(int lastPagePosition) {
    }

}
