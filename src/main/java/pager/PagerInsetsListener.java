package pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import m1.a0_2;
import m1.r_2;
import m1.x0;

/**
 * Merges the window insets across the pager's children so that each side ends up as the smallest
 * value any child reports.
 */
public final class PagerInsetsListener implements r_2 {
    public final ViewPager pager;
    public final Rect tempRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.tempRect = new Rect();
    }

    @Override
    public final x0 a(View v, x0 insets) {
        x0 defaultInsets = a0_2.k(v, insets);
        if (defaultInsets.a.m()) {
            return defaultInsets;
        }
        // The rect starts from the incoming values, so with no children the same four values are
        // returned.
        this.tempRect.left = defaultInsets.b();
        this.tempRect.top = defaultInsets.d();
        this.tempRect.right = defaultInsets.c();
        this.tempRect.bottom = defaultInsets.a();
        int count = this.pager.getChildCount();
        for (int i = 0; i < count; i++) {
            x0 childInsets = a0_2.b(this.pager.getChildAt(i), defaultInsets);
            // Each side keeps the minimum. For example, if the start is 24 and the children return
            // 24 and 0, the result is 0.
            this.tempRect.left = Math.min(childInsets.b(), this.tempRect.left);
            this.tempRect.top = Math.min(childInsets.d(), this.tempRect.top);
            this.tempRect.right = Math.min(childInsets.c(), this.tempRect.right);
            this.tempRect.bottom = Math.min(childInsets.a(), this.tempRect.bottom);
        }
        return defaultInsets.f(this.tempRect.left, this.tempRect.top, this.tempRect.right, this.tempRect.bottom);
    }
}
